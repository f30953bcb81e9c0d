/*
 * Holds one row of the Mine menu as a list of Menu cells; the list starts empty, not null, so
 * cells can be added through getMene without calling the setter. Nothing here enforces the
 * three-cell limit. A Menu's name and image id are fixed in its constructor; only the waiting
 * count changes afterwards.
 */
package cn.fenvonix.dc.bean.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the Mine menu: up to three cells, each with its name, icon and waiting count.
 */
public class MyMenuBean implements Serializable {

    private List<Menu> mene = new ArrayList<>();

    public List<Menu> getMene() {
        return mene;
    }

    public void setMene(List<Menu> mene) {
        this.mene = mene;
    }

    public static class Menu implements Serializable {
        private String name;
        private int imageID;
        /**
         * Starts at 0, which shows no badge.
         */
        private int wait;

        public Menu(String name, int imageID) {
            this.name = name;
            this.imageID = imageID;
        }

        public String getName() {
            return name;
        }

        public int getImageID() {
            return imageID;
        }

        public int getWait() {
            return wait;
        }

        public void setWait(int wait) {
            this.wait = wait;
        }
    }
}

/*
 * Plain bean with a getter and a setter per field. Its id is the value passed to provideCities or
 * provideAreas to fetch the next level, and is_last is an int flag rather than a boolean.
 */
package cn.fenvonix.widget.address;

/**
 * One node of the province / city / area tree: its id, its name and whether it is a leaf
 * (is_last 1) or has children (is_last 0).
 */
public class AddressModel {
    private int id;
    private String name;
    private int is_last;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }
}

/*
 * Posts the stored path and the public URL of the image under the keys assetsPath and avatar;
 * ContextBaseRequest fixes the answer to a BaseBean.
 */
package cn.fenvonix.dc.request.mine;

/**
 * Sets the user's avatar to an uploaded image (the path and URL that /upload/image answered).
 */
public class UpdateAvatarRequest extends ContextBaseRequest {

    public void addParams(String assetsPath, String avatarUrl) {
        addPostParams("assetsPath", assetsPath);
        addPostParams("avatar", avatarUrl);
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/avatar";
    }
}

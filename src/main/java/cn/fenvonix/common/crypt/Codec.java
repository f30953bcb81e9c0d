package cn.fenvonix.common.crypt;

/**
 * 密钥编解码器接口
 */
public interface Codec {
    /**
     * 编码
     * @param key 密钥种子
     * @param rawText 明文
     * @return 密文
     */
    String encode(String key, String rawText);
    /**
     * 解码
     * @param key 密钥种子
     * @param cipherText 密文
     * @return 明文
     */
    String decode(String key, String cipherText);
}

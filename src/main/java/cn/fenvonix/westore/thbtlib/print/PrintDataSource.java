package cn.fenvonix.westore.thbtlib.print;

/**
 * 打印数据（PrintDataProvider 的旧名）
 */
public interface PrintDataSource extends PrintDataProvider {
}

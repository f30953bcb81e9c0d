package cn.fenvonix.westore.thbtlib.print;

/**
 * 打印任务（PrintDataProvider 的旧名）
 */
public interface PrintJob extends PrintDataProvider {
}

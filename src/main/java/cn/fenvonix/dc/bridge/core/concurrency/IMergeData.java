/*
 * Contract for one typed piece of a merged answer; GoodsMergeRequest reads getType to spot the
 * goods-detail part.
 */
package cn.fenvonix.dc.bridge.core.concurrency;

/**
 * One part of a merged result. getType tells the parts apart; the merging bean reads each part
 * through getMergeData and stores it with setMergeData.
 */
public interface IMergeData {

    int getType();

    Object getMergeData();

    void setMergeData(Object data);
}

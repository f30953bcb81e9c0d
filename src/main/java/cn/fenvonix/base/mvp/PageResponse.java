/*
 * One page of results, plus whether a further page exists.
 */
package cn.fenvonix.base.mvp;

import java.util.List;

public interface PageResponse<E> extends Model.ResponseValues {

    List<E> getList();

    int getPageIndex();

    boolean hasNext();
}

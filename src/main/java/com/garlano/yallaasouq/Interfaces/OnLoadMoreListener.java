/*
 * Callback contract with one no-argument method; implementers decide what it triggers.
 */
package com.garlano.yallaasouq.Interfaces;

public interface OnLoadMoreListener {

    void onLoadMore();
}

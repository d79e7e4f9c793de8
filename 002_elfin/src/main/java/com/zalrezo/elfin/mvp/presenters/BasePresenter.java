/*
 * Marker interface, with no methods, for presenters.
 */
package com.zalrezo.elfin.mvp.presenters;

public interface BasePresenter {
}

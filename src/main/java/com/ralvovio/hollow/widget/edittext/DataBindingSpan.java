/*
 * Marker type with no methods; Weibo's watcher and the delete helper treat spans of this type as
 * single units.
 */
package com.ralvovio.hollow.widget.edittext;

public interface DataBindingSpan {
}

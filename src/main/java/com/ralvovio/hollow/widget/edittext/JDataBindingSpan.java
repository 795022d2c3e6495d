/*
 * Empty marker interface that declares no methods.
 */
package com.ralvovio.hollow.widget.edittext;

public interface JDataBindingSpan {
}

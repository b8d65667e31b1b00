/*
 * Callback for a tapped list item, receiving the item, its view and its position.
 */
package app.common;

import android.view.View;

public interface OnItemClickListener<T> {
    public void onItemClick(T item, View view, int position);

}

/*
 * Callback that receives the int position of a selected row.
 */
package com.selbetia.ukvisit.manager;

public interface PropertyAdapterListener {
    void selectedRow(int position);
}

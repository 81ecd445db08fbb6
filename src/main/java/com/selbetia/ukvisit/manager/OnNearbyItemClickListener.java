/*
 * Callback that hands a single selected Entity to its implementer.
 */
package com.selbetia.ukvisit.manager;

import com.selbetia.ukvisit.bean.category.Entity;

public interface OnNearbyItemClickListener {
    void selectedItem(Entity entity);

}

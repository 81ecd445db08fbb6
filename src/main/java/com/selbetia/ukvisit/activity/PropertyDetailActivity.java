/*
 * Hosts an EntityDetailsFragmentPager that gets the launching intent's extras as its arguments.
 * The activity is also the pager's OnNearbyItemClickListener: each selectedItem call replaces the
 * action bar title with that entity's name.
 */
package com.selbetia.ukvisit.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.fragment.EntityDetailsFragmentPager;
import com.selbetia.ukvisit.manager.OnNearbyItemClickListener;

/**
 * Details of the listed places, one page each; the title follows the place on screen.
 */
public class PropertyDetailActivity extends BaseActivity implements OnNearbyItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This runs on every creation, with no saved-state check, so after a recreation the
        // restored pager is replaced by a new one built from the same extras.
        EntityDetailsFragmentPager pager = new EntityDetailsFragmentPager();
        pager.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, pager)
                .commit();
    }

    @Override
    public void selectedItem(Entity entity) {
        getSupportActionBar().setTitle(entity.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back key instead of finishing outright.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

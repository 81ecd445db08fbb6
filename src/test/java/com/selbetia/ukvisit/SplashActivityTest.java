package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.SplashActivity;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartStoresThePlacesAndOpensHome() {
        SplashActivity splash = launch(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(splash::isFinishing);

        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        List<Entity> places = PlacesDataManager.getEntities();
        assertFalse(places.isEmpty());
        assertFalse(PlacesDataManager.getNearbyHotel(places.get(0)).isEmpty());
        assertFalse(PlacesDataManager.getStates().isEmpty());
    }
}

/*
 * Covers the photographers screens: the list with profile pictures, a photographer's albums in a
 * grid switched through the action bar, the full-screen viewer, and setting the shown photo as
 * wallpaper. The viewer is built from the intent the grid started, so a test can recreate it, as
 * on rotation, and check that the same album and position survive. Flicks are made from raw touch
 * events, with the clock stepped while the gallery's fling runs. Two tests cover edge cases: a
 * photographer with no albums gets an empty grid, and a photo that cannot be cached makes the
 * wallpaper action fail without setting a bitmap.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.util.ObjectHolder;

public class PhotographersActivityTest extends AppTest {

    @Test
    public void browsesAPhotographersAlbumsAndSetsTheShownPhotoAsWallpaper() {
        Activity photographers = fromDrawer("Photographers");
        ListView list = photographers.findViewById(R.id.photographers_list);
        // The list counts as ready only when both rows are laid out and the first profile picture
        // has loaded 96 pixels wide, so the texts are read from loaded rows.
        waitUntil(() -> list.getChildCount() == 2 && loaded(list.getChildAt(0).findViewById(R.id.photographer_pic), 96));
        assertEquals(Arrays.asList("Anna Berg", "Hamburg", "Rock Pages", "Concert photographer since 1995.",
                "Tom Reid", "Edinburgh", "Prog Monthly", "Shoots every Scottish show."), texts(list));

        list.getChildAt(0).findViewById(R.id.pictures).performClick();
        Activity gallery = follow(photographers);
        GridView grid = gallery.findViewById(R.id.photo_gallery);
        // Every image in the grid must show a downloaded bitmap 80 wide, the thumbnail width,
        // before the album is switched.
        waitUntil(() -> grid.getChildCount() == 3 && loaded(grid, 80));

        gallery.getActionBar().setSelectedNavigationItem(1); // the second album
        waitUntil(() -> grid.getChildCount() == 2 && loaded(grid, 80));
        // Taps the first thumbnail of the second album; the intent this starts is turned into a
        // controller so the viewer can be recreated later.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<GalleryViewerActivity> opened = Robolectric.buildActivity(GalleryViewerActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        assertEquals("Berlin - 2012", opened.get().getActionBar().getTitle());
        Gallery flicked = opened.get().findViewById(R.id.gallery_viewer);
        flickToTheNextPhoto(flicked);
        // The gallery must settle on position 1, and that photo must load at the full width of
        // 480.
        waitUntil(() -> flicked.getSelectedItemPosition() == 1 && loaded(flicked.getSelectedView(), 480));

        GalleryViewerActivity viewer = opened.recreate().get(); // rotated: the same album, at the same photo
        Gallery photos = viewer.findViewById(R.id.gallery_viewer);
        assertEquals(2, photos.getCount());
        assertEquals(1, photos.getSelectedItemPosition());
        waitUntil(() -> loaded(photos.getSelectedView(), 480));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frames lay the downloaded photo out

        setWallpaper(viewer);
        assertEquals("Wallpaper updated successfully.", ShadowToast.getTextOfLatestToast());
        // The shown bitmap is scaled to the wallpaper's size before comparing, as the two need not
        // share dimensions; sameAs then compares every pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap shown = ((BitmapDrawable) ((ImageView) photos.getSelectedView()).getDrawable()).getBitmap();
        assertTrue(Bitmap.createScaledBitmap(shown, wallpaper.getWidth(), wallpaper.getHeight(), true).sameAs(wallpaper));
    }

    @Test
    public void aPhotographerWithoutAlbumsShowsAnEmptyGallery() {
        Activity photographers = fromDrawer("Photographers");
        ListView list = photographers.findViewById(R.id.photographers_list);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.pictures).performClick();
        Activity gallery = follow(photographers);
        settle();
        assertEquals(0, ((GridView) gallery.findViewById(R.id.photo_gallery)).getCount());
    }

    @Test
    public void saysTheWallpaperCouldNotBeSetWithoutACachedPhoto() {
        // The only album entry is a photo whose download cannot be cached, and position 0 points
        // at it, so the viewer opens on that photo.
        PhotoData missing = new PhotoData();
        missing.setPhotoUrl("http://localhost:8180/nothing-here");
        ObjectHolder.getInstance().setAlbums(Collections.singletonList(missing));
        ObjectHolder.getInstance().setPicPosition(0);
        GalleryViewerActivity viewer = start(GalleryViewerActivity.class);

        setWallpaper(viewer);
        assertEquals("Could not update wallpaper.", ShadowToast.getTextOfLatestToast());
        // No system wallpaper bitmap may be set after the failure.
        assertNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    private static void setWallpaper(Activity viewer) {
        clickActionItem(viewer, "wallpaper");
        // Waits for any toast, since success and failure each end in one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** A short flick to the left. The fling re-posts itself until its time is up: step the clock. */
    private static void flickToTheNextPhoto(Gallery photos) {
        // The touch starts 20 pixels from the right edge at mid height. Five moves 10 ms apart
        // each go 12 px further left, and the up lands 60 px left at 60 ms, a speed of about 1000
        // px per second.
        int x = photos.getWidth() - 20, y = photos.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 12 * i, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 60, y, 0));
        // Each step runs one queued main-thread task and moves the clock 16 ms, about one frame.
        // It stops after 500 steps, which is 8 seconds of fling, or earlier once the looper is
        // idle.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** Whether every image below the view shows a downloaded picture of that width. */
    private static boolean loaded(View view, int width) {
        // A group counts as loaded only when all its descendants are, so an empty group passes;
        // callers pair this check with a child count.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (!loaded(((ViewGroup) view).getChildAt(i), width))
                    return false;
            return true;
        }
        // A leaf passes only if it is an ImageView holding a BitmapDrawable of exactly that width,
        // so placeholders and other drawables fail.
        return view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == width;
    }
}

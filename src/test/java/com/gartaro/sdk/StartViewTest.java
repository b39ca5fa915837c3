/*
 * Checks that StartView.ShowView adds exactly one ImageView with a background to the given player,
 * and that HideView removes it again.
 */
package com.gartaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class StartViewTest extends HostTest {
    @Test
    public void showViewPutsSplashOnPlayer() {
        UnityPlayer player = new UnityPlayer(activity);
        StartView.ShowView(player);
        assertEquals(1, player.getChildCount());
        assertNotNull(((ImageView) player.getChildAt(0)).getBackground());
    }

    @Test
    public void hideViewRemovesSplashThenDoesNothing() {
        UnityPlayer player = new UnityPlayer(activity);
        StartView.ShowView(player);
        StartView.HideView();
        assertEquals(0, player.getChildCount());
        // A second HideView with nothing shown only has to return without throwing; nothing is
        // asserted after it.
        StartView.HideView();
    }
}

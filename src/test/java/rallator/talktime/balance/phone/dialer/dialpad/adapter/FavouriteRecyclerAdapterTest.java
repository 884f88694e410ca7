/*
 * Binds one tile first to an entry and then to a favourite without a photo, the way a recycled
 * tile is reused. The tile must then show the default picture, not the image left from the first
 * bind.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.DailpadFavourite;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteRecyclerAdapterTest {

    @Test
    public void aFavouriteWithoutPhotoShowsTheDefaultPictureOnAReusedTile() {
        ArrayList<DailpadFavourite> favourites = new ArrayList<>();
        favourites.add(new DailpadFavourite("Add", null, "", "0", null));
        favourites.add(new DailpadFavourite("Meera", null, "9222222222", "1", "5"));
        FavouriteRecyclerAdapter adapter = new FavouriteRecyclerAdapter(Host.app(), favourites);
        // The holder is created once and bound twice, so any picture the first bind left on it
        // must be replaced.
        FavouriteRecyclerAdapter.MyViewHolder tile = adapter.onCreateViewHolder(new FrameLayout(Host.app()), 0);
        adapter.onBindViewHolder(tile, 0);
        adapter.onBindViewHolder(tile, 1);
        assertEquals(R.drawable.user_default, shadowOf(tile.SingleView.getDrawable()).getCreatedFromResId());
    }
}

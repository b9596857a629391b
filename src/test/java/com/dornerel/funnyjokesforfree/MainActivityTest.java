/*
 * Robolectric tests that use MainActivity as a user would, through the Spinner and each row's
 * copy, share and like buttons, and then check the clipboard, started intents, toasts, like icons
 * and the Realm tables. start builds a fully set-up activity; choose picks a Spinner position, and
 * layOut drains the main looper and lays the list out so that view holders exist for the row
 * helpers. Stored data is read straight from Realm.getDefaultInstance, the same instance the
 * activity writes to. Several checks rely on the animal_jokes array holding exactly three jokes.
 */
package com.dornerel.funnyjokesforfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import com.dornerel.funnyjokesforfree.Controller.NoteAdapterfavorie;
import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks;
import com.dornerel.funnyjokesforfree.Model.joks14;
import com.dornerel.funnyjokesforfree.Model.joks2;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as a user does: choose in the Spinner, click a row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Must list R.array.categories in order; an index means the same category in TAGS, ADAPTERS
     * and JOKES, so the three arrays must stay in step.
     */
    private static final String[] TAGS = {"Animal Jokes", "Boat Jokes", "Children Jokes", "Clean Jokes",
            "Collection Jokes", "Comedian Jokes", "Computer Jokes", "Doctor Jokes", "Elderly Jokes",
            "Family Jokes", "Farm Jokes", "Food Jokes", "Office Jokes", "Marriage Jokes"};
    /**
     * Expected simple class names of each category's adapter, also used to load those classes by
     * name in the partial-table test.
     */
    private static final String[] ADAPTERS = {"NotesAdapter2", "NotesAdapter4", "NoteAdapter3", "NoteAdapter4",
            "NoteAdapter5", "NoteAdapter6", "NoteAdapter7", "NoteAdapter8", "NoteAdapter9", "NoteAdapter10",
            "NoteAdapter11", "NoteAdapter12", "NoteAdapter13", "NoteAdapter14"};
    private static final int[] JOKES = {R.array.animal_jokes, R.array.boat_jokes, R.array.children_jokes,
            R.array.clean_jokes, R.array.collection_jokes, R.array.comedian_jokes, R.array.computer_jokes,
            R.array.doctor_jokes, R.array.elderly_jokes, R.array.family_jokes, R.array.farm_jokes,
            R.array.food_jokes, R.array.office_jokes, R.array.marriage_jokes};
    /**
     * Spinner position of Favorites, right after the fourteen categories.
     */
    private static final int FAVORITES = 14;

    /**
     * A field initialiser, so every test method gets its own activity before its body runs.
     */
    private MainActivity activity = start();

    private static MainActivity start() {
        // setup() runs the create-to-resume lifecycle and makes the activity visible, so onCreate
        // has loaded the jokes and filled the Spinner.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView choose(int category) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(category);
        // The selection reaches onItemSelected only once the main looper runs, which layOut does,
        // so the list returned already holds the new adapter.
        return layOut();
    }

    private RecyclerView layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // A 480 by 4000 pixel layout leaves room to bind every row of these short categories, so
        // findViewHolderForAdapterPosition finds a holder for each position the tests touch;
        // without it, that call returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when no holder is bound at that position, e.g. if the
        // adapter changed since the last layOut.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView list, int position) {
        ImageView like = row(list, position).findViewById(R.id.like);
        // The resource the like drawable was created from is how the tests tell ic_like from
        // ic_liked.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    private String joke(int category, int index) {
        return activity.getResources().getStringArray(JOKES[category])[index];
    }

    private static RealmResults<favoriesjokes> favorites() {
        return Realm.getDefaultInstance().where(favoriesjokes.class).findAll();
    }

    private static joks animal(int id) {
        // An animal joke's stored id equals its index in animal_jokes, so animal(1) is the second
        // joke.
        return Realm.getDefaultInstance().where(joks.class).equalTo("id", id).findAll().get(0);
    }

    @Test
    public void startLoadsTheJokesAndOffersTheCategories() {
        // Fifteen Spinner entries, the TAGS followed by Favorites; the animal table keeps array
        // order and its jokes start unstarred.
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(TAGS.length + 1, spinner.getCount());
        for (int i = 0; i < TAGS.length; i++) {
            assertEquals(TAGS[i], spinner.getItemAtPosition(i).toString());
        }
        assertEquals("Favorites", spinner.getItemAtPosition(FAVORITES).toString());
        RealmResults<joks> animals = Realm.getDefaultInstance().where(joks.class).findAll();
        assertEquals(3, animals.size());
        assertEquals(joke(0, 2), animals.get(2).getItem());
        assertFalse(animals.get(2).isStarred());
        assertEquals(joke(13, 1), Realm.getDefaultInstance().where(joks14.class).findAll().get(1).getItem());
    }

    @Test
    public void eachCategoryListsItsJokesThroughItsAdapter() {
        for (int category = 0; category < TAGS.length; category++) {
            RecyclerView list = choose(category);
            assertEquals(ADAPTERS[category], list.getAdapter().getClass().getSimpleName());
            int count = activity.getResources().getStringArray(JOKES[category]).length;
            assertEquals(count, list.getAdapter().getItemCount());
            for (int position = 0; position < count; position++) {
                // Rows show the joke rendered from HTML, and the point label starts with the
                // 1-based position and a slash, e.g. "3/" for position 2.
                assertEquals(Html.fromHtml(joke(category, position)).toString(), text(row(list, position), R.id.text));
                assertTrue(text(row(list, position), R.id.point).startsWith((position + 1) + "/"));
                assertEquals(R.drawable.ic_like, icon(list, position));
            }
        }
    }

    @Test
    public void copyPutsThePlainJokeOnTheClipboard() {
        // Copy puts the joke's plain text on the clipboard and confirms with a toast.
        click(choose(0), 0, R.id.container_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Why do cows wear bells? Because their horns do not work.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy joke", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheJokeAsPlainText() {
        // Share wraps an ACTION_SEND intent, text/plain with subject "jokes", in a chooser.
        click(choose(1), 0, R.id.container_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Why did the boat go to the doctor? It had a sinking feeling.", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("jokes", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void likeStarsAndAddsAFavouriteAndASecondTapUndoesBoth() {
        RecyclerView list = choose(0);
        // One tap stars the joke, swaps the icon and adds a favourite tagged with the category; a
        // second tap on the same row reverses all three.
        click(list, 1, R.id.container_like);
        assertTrue(animal(1).isStarred());
        assertEquals(R.drawable.ic_liked, icon(list, 1));
        assertEquals(1, favorites().size());
        assertEquals(joke(0, 1), favorites().get(0).getItem());
        assertEquals("Animal Jokes", favorites().get(0).getTag());

        click(list, 1, R.id.container_like);
        assertFalse(animal(1).isStarred());
        assertEquals(R.drawable.ic_like, icon(list, 1));
        assertTrue(favorites().isEmpty());
    }

    @Test
    public void unlikeRemovesOnlyThatJokesFavourite() {
        RecyclerView list = choose(0);
        click(list, 0, R.id.container_like);
        click(list, 2, R.id.container_like);
        // Unliking joke 0 must remove the favourite with its text, not simply the first favourite:
        // after liking 0 and 2 and unliking 0, only joke 2 remains.
        click(list, 0, R.id.container_like);
        assertEquals(1, favorites().size());
        assertEquals(joke(0, 2), favorites().get(0).getItem());
        assertTrue(animal(2).isStarred());
    }

    @Test
    public void favouritesListTheLikedJokesAndATapRemovesOneFromItsCategory() {
        // Likes one animal and one boat joke; the favourites list then shows both in liking order,
        // each with its tag in the cat view.
        click(choose(0), 0, R.id.container_like);
        click(choose(1), 1, R.id.container_like);
        RecyclerView list = choose(FAVORITES);
        assertTrue(list.getAdapter() instanceof NoteAdapterfavorie);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Html.fromHtml(joke(0, 0)).toString(), text(row(list, 0), R.id.text));
        assertEquals("Animal Jokes", text(row(list, 0), R.id.cat));
        assertEquals("Boat Jokes", text(row(list, 1), R.id.cat));

        // Liking a favourite removes it and unstars the original in the table its tag names: boat
        // joke 1 is unstarred while animal joke 0 stays starred.
        click(list, 1, R.id.container_like);
        // The smaller count is read only after a new layout pass.
        layOut();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(joke(0, 0), favorites().get(0).getItem());
        assertFalse(Realm.getDefaultInstance().where(joks2.class).equalTo("id", 1).findAll().get(0).isStarred());
        assertTrue(animal(0).isStarred());
        assertEquals(R.drawable.ic_like, icon(choose(1), 1));
    }

    @Test
    public void everyCategorysButtonsActOnItsJokeAndItsFavouriteFindsItsTable() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int category = 0; category < TAGS.length; category++) {
            RecyclerView list = choose(category);
            String plain = Html.fromHtml(joke(category, 1)).toString();
            click(list, 1, R.id.container_copy);
            assertEquals(plain, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            click(list, 1, R.id.container_share);
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(plain, send.getStringExtra(Intent.EXTRA_TEXT));
            click(list, 1, R.id.container_like);
            // get(category) relies on favourites staying in the order they were added, one per
            // category in this loop.
            assertEquals(joke(category, 1), favorites().get(category).getItem());
            assertEquals(TAGS[category], favorites().get(category).getTag());
            assertEquals(R.drawable.ic_liked, icon(choose(category), 1));
        }
        RecyclerView list = choose(FAVORITES);
        for (int category = 0; category < TAGS.length; category++) {
            // Always tapping row 0 empties the list oldest first, the count falling 13, 12 and so
            // on to 0, and unstars joke 1 of every category.
            click(list, 0, R.id.container_like);
            layOut();
            assertEquals(TAGS.length - category - 1, list.getAdapter().getItemCount());
        }
        for (int category = 0; category < TAGS.length; category++) {
            assertEquals(R.drawable.ic_like, icon(choose(category), 1));
        }
    }

    @Test
    public void buttonsActOnTheShownJokeWhenAnAdapterIsGivenPartOfItsTable() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int category = 0; category < TAGS.length; category++) {
            // Index 0 maps to joks and index k to joks(k+1), e.g. 13 to joks14.
            Class<? extends RealmObject> model = Class.forName("com.dornerel.funnyjokesforfree.Model.joks"
                    + (category == 0 ? "" : category + 1)).asSubclass(RealmObject.class);
            List<?> second = Realm.getDefaultInstance().where(model).equalTo("id", 1).findAll();
            // Takes the first public constructor and passes activity, results and tag, the
            // argument order MainActivity uses.
            list.setAdapter((RecyclerView.Adapter<?>) Class.forName("com.dornerel.funnyjokesforfree.Controller."
                    + ADAPTERS[category]).getConstructors()[0].newInstance(activity, second, TAGS[category]));
            layOut();
            String plain = Html.fromHtml(joke(category, 1)).toString();
            click(list, 0, R.id.container_copy);
            assertEquals(plain, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            click(list, 0, R.id.container_share);
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(plain, send.getStringExtra(Intent.EXTRA_TEXT));
            click(list, 0, R.id.container_like);
            assertEquals(joke(category, 1), favorites().get(category).getItem());
            assertEquals(R.drawable.ic_liked, icon(list, 0));
        }
        // A favourites adapter over the Boat favourite only: liking its row 0 removes that
        // favourite and unstars boat joke 1, while the animal and children favourites around it
        // remain.
        list.setAdapter(new NoteAdapterfavorie(activity, Realm.getDefaultInstance().where(favoriesjokes.class)
                .equalTo("tag", TAGS[1]).findAll(), activity.linearLayoutManager));
        layOut();
        click(list, 0, R.id.container_like);
        assertEquals(TAGS.length - 1, favorites().size());
        assertEquals(joke(0, 1), favorites().get(0).getItem());
        assertEquals(joke(2, 1), favorites().get(1).getItem());
        assertFalse(Realm.getDefaultInstance().where(joks2.class).equalTo("id", 1).findAll().get(0).isStarred());
        assertTrue(animal(1).isStarred());
    }

    @Test
    public void likesAndFavouritesOutliveARestartAndTheJokesLoadOnce() {
        click(choose(0), 1, R.id.container_like);
        // A second start reads the saved store back: the joks table is non-empty, so loading is
        // skipped, there are still three animal jokes, and the like and its favourite remain.
        activity = start();
        assertEquals(3, Realm.getDefaultInstance().where(joks.class).findAll().size());
        assertTrue(animal(1).isStarred());
        assertEquals(1, favorites().size());
        assertEquals(R.drawable.ic_liked, icon(choose(0), 1));
    }
}

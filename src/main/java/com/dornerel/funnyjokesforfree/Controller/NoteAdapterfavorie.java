/*
 * Shows the user's favourite jokes in a RecyclerView and lets each row remove its joke from the
 * favourites. Each bind styles the joke's HTML text, shows its category tag and reopens the
 * default Realm into shared fields. Tapping a row's like container picks a category table from the
 * tag and clears the starred flag on every row there whose item text equals the favourite's. In
 * the same write transaction it deletes the favourite from the favoriesjokes table, then rebinds
 * the whole list. The listener reads the shared fields when the tap happens, so it works with
 * whatever Realm the latest bind opened.
 */
package com.dornerel.funnyjokesforfree.Controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks;
import com.dornerel.funnyjokesforfree.Model.joks10;
import com.dornerel.funnyjokesforfree.Model.joks11;
import com.dornerel.funnyjokesforfree.Model.joks12;
import com.dornerel.funnyjokesforfree.Model.joks13;
import com.dornerel.funnyjokesforfree.Model.joks14;
import com.dornerel.funnyjokesforfree.Model.joks2;
import com.dornerel.funnyjokesforfree.Model.joks3;
import com.dornerel.funnyjokesforfree.Model.joks4;
import com.dornerel.funnyjokesforfree.Model.joks5;
import com.dornerel.funnyjokesforfree.Model.joks6;
import com.dornerel.funnyjokesforfree.Model.joks7;
import com.dornerel.funnyjokesforfree.Model.joks8;
import com.dornerel.funnyjokesforfree.Model.joks9;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

/**
 * Adapter over a caller-supplied list of favoriesjokes; the Realm fields below are reassigned on
 * every bind rather than set up once in the constructor.
 */
public class NoteAdapterfavorie extends RecyclerView.Adapter<NoteAdapterfavorie.MyViewHolder> {
    Context context;
    LinearLayoutManager linearLayoutManager;

    /**
     * Holds the views looked up once per inflated row, so binds don't search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, title, cat;
        LinearLayout container_like, container_copy, container_share;


        public MyViewHolder(View view) {
            super(view);

            // These ids must exist in item_joksfav; otherwise findViewById returns null and
            // onBindViewHolder throws when it sets text or a listener.
            title = (TextView) view.findViewById(R.id.text);
            cat = (TextView) view.findViewById(R.id.cat);
            container_like = (LinearLayout) view.findViewById(R.id.container_like);


        }
    }
    /**
     * Shared by all rows: each bind closes the previous instance and stores a new one here. Click
     * listeners read this field at tap time, not at bind time.
     */
    Realm realm;
    RealmResults<joks> stories;

    /**
     * Live results over every favoriesjokes row in the Realm; the click handler looks up the
     * tapped favourite's index here in order to delete it.
     */
    RealmResults<favoriesjokes> fstories;

    RealmQuery<joks> query;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<joks> bakup,results;
    /**
     * Supplies both the row count and the data for each position; it must not be null, since
     * getItemCount and onBindViewHolder use it unguarded.
     */
    private List<favoriesjokes> notesList;

    /**
     * Keeps the references as given; the layout manager is used only by the Animal Jokes branch of
     * the click handler, to scroll back to the top.
     */
    public NoteAdapterfavorie(Context _context, List<favoriesjokes> noteList, LinearLayoutManager _linearLayoutManager) {
        this.notesList = noteList;
        this.context=_context;
        linearLayoutManager=_linearLayoutManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row; parent
        // is still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joksfav, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * position is captured as final for the click listener, so a tap acts on the index the row had
     * when it was last bound. The notifyDataSetChanged after every removal rebinds rows, so those
     * indexes are refreshed.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // What the row shows and what the click handler acts on both come from notesList.
        favoriesjokes note = notesList.get(position);
        // Closing before reopening keeps at most one instance from this adapter open at a time;
        // the first bind skips the close because the field starts null.
        if (realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        query = realm.where(joks.class);
        stories = query.findAll();
        // Reassigned on every bind, so the click handler deletes through results of the Realm
        // instance that is currently open.
        fstories = realm.where(favoriesjokes.class).findAll();
        // Html.fromHtml turns markup in the stored text into styled text; the spans below are then
        // laid over its whole length.
        final Spannable spanText = new SpannableString(Html.fromHtml(note.getItem()));

        spanText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.black)),0,
                Html.fromHtml(note.getItem()).length(),
                0);
        // 1.2f scales the text relative to the TextView's size; for example, a 15sp TextView draws
        // this joke at 18sp.
        spanText.setSpan(new RelativeSizeSpan(1.2f),0,Html.fromHtml(note.getItem()).length(), 0);
        // Applies the serif family across the whole text, the same range the colour and size spans
        // cover.
        spanText.setSpan(
                new TypefaceSpan("serif"),0,spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spanText);
        // The tag is shown as-is; the click handler later switches on this same string to pick the
        // category table.
        holder.cat.setText(note.getTag());

     // Unstar the joke in its category table and remove it from the favorites
     holder.container_like.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             // A String switch compares with equals, so the tag must match a case label exactly,
             // including letter case. A tag matching none of the fourteen labels leaves the Realm
             // and the list untouched, and a null tag throws NullPointerException.
             switch (notesList.get(position).getTag()) {

                 // Animal Jokes maps to the joks table; the following labels map in order to joks2
                 // through joks14, from Boat Jokes to Marriage Jokes.
                 case "Animal Jokes":

                     // Both the unstar and the delete must happen between beginTransaction and
                     // commitTransaction, because Realm rejects changes to managed objects outside
                     // a write transaction.
                     realm.beginTransaction();
                     // Matches on exact item text, so every row in that table with the same text
                     // is unstarred. If none match, the loop is skipped but the favourite is still
                     // deleted.
                     RealmResults<joks> results = realm.where(joks.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks note : results) {
                         // Writes back the text the row was matched on, so the item is unchanged
                         // and only the starred flag flips.
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     // This has to run after the loop, since the loop still reads the item text
                     // through notesList.get(position). It deletes that favourite from fstories,
                     // which holds every favoriesjokes row in Realm.
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     // Commits the unstar and the delete together, so the category table and the
                     // favourites table change as one step.
                     realm.commitTransaction();
                     // Turns on automatic refresh so this instance's live results pick up later
                     // commits.
                     realm.setAutoRefresh(true);
                     // Rebinds every row, and each rebind closes and reopens the Realm at the top
                     // of onBindViewHolder again.
                     notifyDataSetChanged();
                     // Offset 0 at position 0 puts the first favourite flush with the top of the
                     // list; only this branch scrolls.
                     linearLayoutManager.scrollToPositionWithOffset(0, 0);
                     break;
                 // Same steps as Animal Jokes against joks2, but without scrolling back to the
                 // top; the remaining cases repeat this pattern, each against its own table.
                 case "Boat Jokes":
                     RealmResults<joks2> results2;

                     realm.beginTransaction();
                     results2 = realm.where(joks2.class).equalTo("item", notesList.get(position).getItem()).findAll();

                     for (joks2 note : results2) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 case "Children Jokes":

                     RealmResults<joks3> results3;
                     realm.beginTransaction();
                     results3 = realm.where(joks3.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks3 note : results3) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;
                 case "Clean Jokes":
                     RealmResults<joks4> results4;
                     realm.beginTransaction();
                     results4 = realm.where(joks4.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks4 note : results4) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }

                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;
                 case "Collection Jokes":

                     RealmResults<joks5> results5;
                     realm.beginTransaction();
                     results5 = realm.where(joks5.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks5 note : results5) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;
                 case "Comedian Jokes":
                     RealmResults<joks6> results6;

                     realm.beginTransaction();
                     results6 = realm.where(joks6.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks6 note : results6) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 case "Computer Jokes":

                     RealmResults<joks7> results7;
                     realm.beginTransaction();
                     results7 = realm.where(joks7.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks7 note : results7) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;
                 case "Doctor Jokes":

                     RealmResults<joks8> results8;
                     realm.beginTransaction();
                     results8 = realm.where(joks8.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks8 note : results8) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;
                 case "Elderly Jokes":

                     RealmResults<joks9> results9;
                     realm.beginTransaction();
                     results9 = realm.where(joks9.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks9 note : results9) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 case "Family Jokes":

                     RealmResults<joks10> results10;
                     realm.beginTransaction();
                     results10 = realm.where(joks10.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks10 note : results10) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 case "Farm Jokes":

                     RealmResults<joks11> results11;
                     realm.beginTransaction();
                     results11 = realm.where(joks11.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks11 note : results11) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;

                 case "Food Jokes":

                     RealmResults<joks12> results12;
                     realm.beginTransaction();
                     results12 = realm.where(joks12.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks12 note : results12) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 case "Office Jokes":

                     RealmResults<joks13> results13;
                     realm.beginTransaction();
                     results13 = realm.where(joks13.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks13 note : results13) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();

                     break;
                 // The last label maps to joks14; a new category needs its own case here with its
                 // own table class, or its favourites can't be removed from this list.
                 case "Marriage Jokes":

                     RealmResults<joks14> results14;
                     realm.beginTransaction();
                     results14 = realm.where(joks14.class).equalTo("item", notesList.get(position).getItem()).findAll();
                     for (joks14 note : results14) {
                         note.setItem(notesList.get(position).getItem());
                         note.setStarred(false);
                     }
                     fstories.deleteFromRealm(fstories.indexOf(notesList.get(position)));
                     realm.commitTransaction();
                     realm.setAutoRefresh(true);
                     notifyDataSetChanged();
                     break;


             }

         }
     });

    }

    /**
     * One row per entry in notesList; the count follows that list, not the fstories results.
     */
    @Override
    public int getItemCount() {
        return notesList.size();
    }
}

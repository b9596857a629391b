/*
 * Shows a list of joks2 texts in a RecyclerView as black, 1.2x serif text, with a "position/21"
 * counter and a like icon that follows the item's starred flag. The copy row copies the plain text
 * to the clipboard, and the share row sends it through a chooser. The like row flips the starred
 * flag of the stored joks2 row with the same id. Starring adds a favoriesjokes entry with the text
 * and the adapter's tag, and unstarring deletes the first favorite whose item matches the text.
 * Realm instances are reopened on every bind and kept in fields that the click listeners use
 * later.
 */
package com.dornerel.funnyjokesforfree.Controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks2;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each joks2 in notesList to an item_joks row with copy, share and like actions. The row
 * count and the actions both follow notesList.
 */
public class NotesAdapter4 extends RecyclerView.Adapter<NotesAdapter4.MyViewHolder> {

    /**
     * Copied onto every favoriesjokes entry that the like handler creates.
     */
    String tag;
    Context context;
    RealmQuery<joks2> query;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<joks2> stories;
    RealmResults<favoriesjokes> fstories;
    RealmResults<joks2> results;
    RealmResults<joks2> _joks;
    /**
     * realm and realmf are both default instances, so they open the same Realm. realm edits joks2
     * rows and deletes favorites, and realmf adds favorites.
     */
    Realm realm;
    Realm realmf;
    List<favoriesjokes> favorites=new ArrayList<>();


    private List<joks2> notesList;

    /**
     * The list is stored by reference, so getItemCount and the listeners see the caller's list as
     * it is when they run.
     */
    public NotesAdapter4(Context _context,List<joks2> noteList,String _tag) {
        this.notesList = noteList;
        this.context=_context;
        this.tag=_tag;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot false leaves attaching the row to RecyclerView, while parent still supplies
        // its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joks, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final joks2 note = notesList.get(position);
        // These fields are overwritten on every bind. The click listeners read realm and realmf
        // when clicked, so they use the values from the latest bind.
        if (realm != null) {
            realm.close();
            // Closes the instances from the previous bind. realmf is always assigned together with
            // realm, so it is non-null here too.
            realmf.close();
        }
        realm = Realm.getDefaultInstance();
        realmf = Realm.getDefaultInstance();

        query = realm.where(joks2.class);

        stories = query.findAll();

        // Position 4 shows "5/21". The 21 is fixed text and does not follow the list size.
        holder.point.setText((position+1)+"/21");

        // Parsing the HTML and wrapping it in a SpannableString gives mutable styled text that can
        // take the spans below.
        Spannable WordtoSpan = new SpannableString( Html.fromHtml( note.getItem() ) );
        // The end index is the length of a fresh parse of the same HTML, which equals WordtoSpan's
        // length, so black and 1.2x size cover the whole text.
        WordtoSpan.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.black) ), 0, (Html.fromHtml(note.getItem())).length(), 0);
        WordtoSpan.setSpan( new RelativeSizeSpan(1.2f), 0, (Html.fromHtml(note.getItem())).length(), 0);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either end later would not inherit the serif
        // span.
        WordtoSpan.setSpan( new TypefaceSpan("serif"), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.title.setText(WordtoSpan);


        // star and like resolve to the same R.id.like view, so this icon is the one the like
        // handler later swaps.
        if(!note.isStarred()) {
            holder.star.setImageResource(R.drawable.ic_like);
        }else{
            holder.star.setImageResource(R.drawable.ic_liked);

        }

        holder.container_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The "" concatenation drops the styling, so plain text goes to the clipboard.
                // position is the one captured at bind time.
                String plainText=""+Html.fromHtml(notesList.get(position).getItem());
                ClipData clip = ClipData.newPlainText("label", plainText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copy joke", Toast.LENGTH_SHORT).show();
            }
        });

        holder.container_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody=""+Html.fromHtml(notesList.get(position).getItem());
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "jokes");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A non-Activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });


        // Toggles the starred state and adds or removes the matching favorite entry
        holder.container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unmanaged. copyToRealm stores a managed copy, so each star adds one new favorite
                // row.
                final favoriesjokes favorite=new favoriesjokes();

                // Uses the realm field as set by the most recent bind. Every joks2 row with this
                // id is toggled, and if none matches, nothing changes.
                results = realm.where(joks2.class).equalTo("id", notesList.get(position).getId()).findAll();


                for( final joks2 matched : results) {
                    if (!matched.isStarred()) {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_liked);
                        // setItem overwrites the stored text with the text from notesList inside
                        // the same write.
                        matched.setItem(notesList.get(position).getItem());
                        matched.setStarred(true);
                        realm.commitTransaction();
                        // The favorite insert runs in its own transaction after realm's
                        // transaction has committed.
                        realmf.beginTransaction();
                        favorite.setItem(notesList.get(position).getItem());
                        favorite.setTag(tag);
                        realmf.copyToRealm(favorite);
                        realmf.commitTransaction();

                    } else {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_like);
                        matched.setItem(notesList.get(position).getItem());
                        matched.setStarred(false);
                        realm.commitTransaction();

                        // Matches favorites by exact text through realm. With several matches,
                        // only the first is deleted.
                        fstories = realm.where(favoriesjokes.class).equalTo("item", notesList.get(position).getItem()).findAll();
                        realm.beginTransaction();
                        // Removing a managed object requires an open write transaction, hence the
                        // begin and commit around it.
                        fstories.deleteFromRealm(0);
                        realm.commitTransaction();

                    }
                    Log.d("vvv",matched.isStarred()+"");

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of notesList.
        return notesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date,details,title;
        public TextView point;
        public ImageView star,copy,share,like;
        LinearLayout container_copy,container_share,container_like;
        /**
         * star and like are both found by R.id.like, so they refer to one ImageView.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            point = (TextView) view.findViewById(R.id.point);
            container_copy = (LinearLayout) view.findViewById(R.id.container_copy);
            container_share = (LinearLayout) view.findViewById(R.id.container_share);
            container_like = (LinearLayout) view.findViewById(R.id.container_like);
            star = (ImageView) view.findViewById(R.id.like);
            copy = (ImageView) view.findViewById(R.id.copy);
            share = (ImageView) view.findViewById(R.id.share);
            like = (ImageView) view.findViewById(R.id.like);
        }
    }
}

/*
 * Binds a list of joke entries to RecyclerView rows built from the item_joks layout. Each row
 * shows the joke's HTML text with styling, a "n/100" counter, a like icon, and copy, share and
 * like buttons. onCreateViewHolder inflates a row and MyViewHolder looks up its views once;
 * onBindViewHolder fills them and attaches the click handlers. Every bind replaces the two Realm
 * instances held in fields, so any row's like handler works through whichever pair the latest bind
 * opened. Liking sets the joke's starred flag and stores a favoriesjokes record with the joke text
 * and the adapter's tag; unliking clears the flag and deletes the first favourite with matching
 * text.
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
import com.dornerel.funnyjokesforfree.Model.joks13;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows map one-to-one to indexes of the list given at construction, since getItemCount returns
 * that list's size.
 */
public class NoteAdapter13 extends RecyclerView.Adapter<NoteAdapter13.MyViewHolder> {
    /**
     * Caches the row's views so binding doesn't repeat the lookups each time a recycled row is
     * reused.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, details, date, point;
        public ImageView copy, share, like, star;

        LinearLayout container_copy, container_share, container_like;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text);
            // star and like both resolve to R.id.like, so they are one ImageView: the icon set
            // during binding is the one the like handler later changes.
            star = view.findViewById(R.id.like);
            point = view.findViewById(R.id.point);
            container_copy = view.findViewById(R.id.container_copy);
            container_share = view.findViewById(R.id.container_share);
            container_like = view.findViewById(R.id.container_like);

            copy = view.findViewById(R.id.copy);
            share = view.findViewById(R.id.share);
            like = view.findViewById(R.id.like);

        }
    }
    /**
     * Realm handles and query results shared between onBindViewHolder and the click handlers; each
     * bind and each like click overwrites them.
     */
    RealmResults<joks13> stories,results;
    RealmResults<joks13> _joks;
    Realm realm,realmf;
    RealmQuery<favoriesjokes> fquery;
    RealmQuery<joks13> query;
    RealmResults<favoriesjokes> fstories;
    List<favoriesjokes> favorites=new ArrayList<favoriesjokes>();
    /**
     * The caller's list is kept by reference, so rows read whatever it holds at bind or click
     * time.
     */
    private List<joks13> notesList;
    Context context;
    /**
     * Copied onto every favourite the like handler creates.
     */
    String tag;
    public NoteAdapter13(Context _context,List<joks13> noteList,String _tag) {
        this.notesList = noteList;
        this.context = _context;
        this.tag=_tag;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joks, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
      // The handlers below capture this bind-time position and re-read notesList with it when
      // clicked.
      final joks13 note = notesList.get(position);

        // realmf is only ever assigned together with realm, so checking realm alone is enough
        // before closing the pair opened by the previous bind.
        if (realm != null) {
            realm.close();
            realmf.close();
        }
        realm=Realm.getDefaultInstance();
        realmf=Realm.getDefaultInstance();
         query  = realm.where(joks13.class);
        stories = query.findAll();
        // The counter is one-based with a fixed denominator: position 0 shows "1/100", position 41
        // shows "42/100".
        int pos=position+1;
        holder.point.setText(pos+""+"/"+"100");


        // Parses the stored HTML, then spans the whole parsed text with black colour, 1.2 times
        // the base size and a serif face; each span runs from 0 to the full parsed length.
        Spannable spanText = new SpannableString(Html.fromHtml(note.getItem()));
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, Html.fromHtml(note.getItem()).length(), 0);
        spanText.setSpan(new RelativeSizeSpan(1.2f),0, Html.fromHtml(note.getItem()).length(), 0);
        spanText.setSpan(new TypefaceSpan("serif"), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        holder.title.setText(spanText);
        // The icon follows the stored starred flag as it is at bind time.
        if (!note.isStarred()) {
            holder.star.setImageResource(R.drawable.ic_like);
        } else if (note.isStarred()) {
            holder.star.setImageResource(R.drawable.ic_liked);
        }
        holder.container_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                android.content.ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The stored HTML is turned into plain text before copying.
                String plainText = "" + Html.fromHtml(notesList.get(position).getItem());
                android.content.ClipData clip = ClipData.newPlainText("label", plainText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copy joke", Toast.LENGTH_SHORT).show();
            }
        });
        holder.container_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the joke's plain text through a chooser; FLAG_ACTIVITY_NEW_TASK lets
                // startActivity run from a context that is not an Activity.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "" + Html.fromHtml(notesList.get(position).getItem());
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "jokes");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });
        // Toggles the starred state and adds or removes the matching favourite
        holder.container_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built unmanaged once per click; copyToRealm stores a managed copy of it.
                favoriesjokes favorite=new favoriesjokes();
                // Looks up the stored joke by the list entry's id; the loop runs once per match
                // and does nothing if no stored joke has that id.
                results = realm.where(joks13.class).equalTo("id",notesList.get(position).getId()).findAll();
                for (joks13 note : results) {
                    // Starring uses two transactions in order: the flag change on realm, then the
                    // new favourite on realmf.
                    if (!note.isStarred()) {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_liked);
                        // Writes the list entry's text back into the stored joke, so its item
                        // matches the list's copy.
                        note.setItem(notesList.get(position).getItem());
                        note.setStarred(true);
                        realm.commitTransaction();
                        realmf.beginTransaction();
                        favorite.setItem(notesList.get(position).getItem());
                        favorite.setTag(tag);
                        realmf.copyToRealm(favorite);
                        realmf.commitTransaction();
                    } else {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_like);
                        note.setItem(notesList.get(position).getItem());
                        note.setStarred(false);
                        realm.commitTransaction();

                        // Favourites are matched by joke text, not id, and only the first match is
                        // deleted, so a text favourited twice leaves one record behind.
                        fstories = realm.where(favoriesjokes.class).equalTo("item", notesList.get(position).getItem()).findAll();
                        realm.beginTransaction();
                        fstories.deleteFromRealm(0);
                        realm.commitTransaction();
                    }
                    Log.d("vvv",note.isStarred()+"");
                }

            }
        });




    }
    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no row is bound.
        return notesList.size();
    }
}

/*
 * Shows a list of joke texts in a RecyclerView, drawing each item's HTML as black, 1.2x serif text
 * with a "position/100" counter and a like icon that reflects the item's starred flag. The copy
 * row puts the plain text on the clipboard, and the share row opens a chooser for an ACTION_SEND
 * text intent. The like row flips the starred flag of the stored joks row with the same id.
 * Starring also stores a favoriesjokes entry with the text and the adapter's tag, and unstarring
 * deletes the first favoriesjokes whose item equals the text. Each bind opens new Realm instances
 * and keeps them in fields that the listeners read later.
 */
package com.dornerel.funnyjokesforfree.Controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each joks in notesList to an item_joks row with copy, share and like actions. The row
 * count and the actions both follow notesList.
 */
public class NotesAdapter2 extends RecyclerView.Adapter<NotesAdapter2.MyViewHolder> {

    /**
     * Written onto each favoriesjokes entry created when a joke is starred. It is read only by the
     * like handler.
     */
    String tag;
    Context context;
    WebView  webView;
    RealmQuery<joks> query;
    RealmResults<joks> stories;
    RealmResults<joks> results;
    /**
     * realm and realmf both come from Realm.getDefaultInstance(), so they open the same default
     * Realm. realm updates joks rows and deletes favorites, and realmf inserts favorites.
     */
    Realm realm;
    Realm realmf;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<favoriesjokes> fstories;
    private RecyclerView recyclerView;
    List<favoriesjokes> favorites=new ArrayList<>();
    RealmResults<joks> _joks;
    Handler handler;
    private int visibleThreshold=5;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date,details,title;
        public TextView point;
        public ImageView star,copy,share,like;
        LinearLayout container_copy,container_share,container_like;

        /**
         * star and like both look up R.id.like, so they are the same ImageView. The bind sets its
         * icon through star, and the like click sets it through like.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            star = (ImageView) view.findViewById(R.id.like);
            point= (TextView) view.findViewById(R.id.point);
            container_copy = (LinearLayout) view.findViewById(R.id.container_copy);
            container_share = (LinearLayout) view.findViewById(R.id.container_share);
            container_like = (LinearLayout) view.findViewById(R.id.container_like);
            copy = (ImageView) view.findViewById(R.id.copy);
            share = (ImageView) view.findViewById(R.id.share);
            like = (ImageView) view.findViewById(R.id.like);
        }
    }


    private List<joks> notesList;

    /**
     * The list is kept by reference, so getItemCount and the click handlers read the caller's list
     * as it is when they run.
     */
    public NotesAdapter2(Context _context,List<joks> noteList,String _tag) {
        this.notesList = noteList;
        this.context=_context;
        this.tag=_tag;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joks, parent, false);


        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final joks note = notesList.get(position);

        // Position 0 shows "1/100". The 100 is fixed text and does not follow notesList.size().
        holder.point.setText((position+1)+"/100");


        // These fields are overwritten on every bind. The click listeners read realm and realmf
        // when clicked, so they use whatever the latest bind stored.
        if (realm != null) {
            // Closes the previous bind's instances before new ones replace them. realm and realmf
            // are assigned together, so realmf is also set when realm is non-null.
            realm.close();
            realmf.close();
        }
        realm = Realm.getDefaultInstance();
        realmf = Realm.getDefaultInstance();

        query = realm.where(joks.class);

        stories = query.findAll();
        // Html.fromHtml turns the item's markup into styled text. Wrapping it in a SpannableString
        // makes it mutable, so more spans can be added.
        Spannable WordtoSpan = new SpannableString( Html.fromHtml( note.getItem() ) );

        // The end index is the length of a second fromHtml parse of the same text, which matches
        // WordtoSpan's length. The colour span and the 1.2x size span therefore cover the whole
        // joke.
        WordtoSpan.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.black) ), 0, (Html.fromHtml(note.getItem())).length(), 0);
        WordtoSpan.setSpan( new RelativeSizeSpan(1.2f), 0, (Html.fromHtml(note.getItem())).length(), 0);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either end would not get the serif
        // face.
        WordtoSpan.setSpan( new TypefaceSpan("serif"), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.title.setText(WordtoSpan);

        Log.d("aaaaa",note.isStarred()+"");
        // The icon follows the starred flag of the list object as it was when bound, not a fresh
        // read from Realm.
        if(!note.isStarred()) {
            holder.star.setImageResource(R.drawable.ic_like);
        }else{
            holder.star.setImageResource(R.drawable.ic_liked);

        }

        holder.container_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating with "" turns the Spanned into a String, so only plain text
                // reaches the clipboard. position is the one captured when this row was bound.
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
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });


        // Toggles the starred state and adds or removes the matching favorite entry
        holder.container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("mmmmm",""+note.isStarred());

                // Unmanaged object. copyToRealm stores a managed copy of it, so each star adds a
                // new favorite row.
                final favoriesjokes favorite=new favoriesjokes();

                    // Uses realm from the latest bind. Every joks row with this id is toggled, and
                    // if none matches, the click changes nothing.
                    results = realm.where(joks.class).equalTo("id", notesList.get(position).getId()).findAll();


                    for( final joks matched : results) {
                        if (!matched.isStarred()) {
                            // The icon change and setItem happen inside the write. setItem
                            // rewrites the stored text with the text from notesList.
                            realm.beginTransaction();
                            holder.like.setImageResource(R.drawable.ic_liked);
                            matched.setItem(notesList.get(position).getItem());
                            matched.setStarred(true);
                            realm.commitTransaction();
                            // The favorite is written in a second transaction, which starts only
                            // after realm's transaction has committed.
                            realmf.beginTransaction();
                            favorite.setItem(notesList.get(position).getItem());
                            favorite.setTag(tag);
                            realmf.copyToRealm(favorite);
                            realmf.commitTransaction();
                            // Auto-refresh lets this instance pick up committed changes on its
                            // looper thread.
                            realm.setAutoRefresh(true);

                        } else {
                            realm.beginTransaction();
                            holder.like.setImageResource(R.drawable.ic_like);
                            matched.setItem(notesList.get(position).getItem());
                            matched.setStarred(false);
                            realm.commitTransaction();

                            // Favorites are matched by exact text, and this query runs on realm
                            // rather than realmf. If several favorites share the text, only index
                            // 0 is removed.
                            fstories = realm.where(favoriesjokes.class).equalTo("item", notesList.get(position).getItem()).findAll();
                            realm.beginTransaction();
                            // Deleting a managed object needs a write transaction, hence the begin
                            // and commit around it.
                            fstories.deleteFromRealm(0);
                            realm.commitTransaction();
                            realm.setAutoRefresh(true);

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
}

/*
 * Shows the latest note of each thread in a list. A tap opens that thread's note list, and a long
 * press offers to delete the note behind a confirm dialog. onCreate builds a NoteDao and a
 * ThreadStore over the shared database, onCreateView gives both to the NoteAdapter, and onResume
 * reloads the data, showing an empty-state layout when nothing is found. While the fragment is
 * started, a NoteReceiver for the NOTELIST_ACTION broadcast calls onResume again, so the list
 * refreshes without leaving the screen.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.activity.NoteListActivity;
import fm.lele.app.adapter.NoteAdapter;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.data.NoteDao;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import com.umeng.analytics.MobclickAgent;

public class TabNoteFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = TabNoteFragment.class.getSimpleName();

    LinearLayout resultLayout;

    TextView titleView;

    private TextView subtitleView;

    private ListView listView;

    NoteDao noteDao;

    private ThreadStore threadDao;

    NoteAdapter adapter;

    private NoteReceiver noteReceiver;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Relies on BaseFragment.onCreate having already set database, which is why super.onCreate
        // runs first.
        noteDao = new NoteDao(database);
        threadDao = new ThreadStore(database);
    }

    @Override public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_view, container, false);

        resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
        titleView = (TextView) view.findViewById(R.id.reason_title);
        subtitleView = (TextView) view.findViewById(R.id.reason_subtitle);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);

        // The adapter receives both stores and the stored token when it is created; the notes
        // arrive later through setNotes in onResume.
        adapter = new NoteAdapter(getActivity(), threadDao, noteDao, AppPreferences.getToken(prefs));
        listView.setAdapter(adapter);

        return view;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Note note = (Note) parent.getItemAtPosition(position);

        // Only the thread id is passed, under the thread_id extra.
        startActivity(new Intent(getActivity(), NoteListActivity.class).putExtra("thread_id",
            note.getThreadId()));
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Note note = (Note) parent.getItemAtPosition(position);

        Log.d(TAG, note.toString());

        // The OK listener is given this fragment and the pressed note; the cancel listener is
        // given only this fragment.
        new AlertDialog.Builder(getActivity())
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.delete)
            .setPositiveButton(R.string.ok, new NoteDeleteConfirmListener(this, note))
            .setNegativeButton(R.string.cancel, new NoteDialogCancelListener(this))
            .create()
            .show();

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent appInfo = new Intent(getActivity(), CreditsActivity.class);
                startActivity(appInfo);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        IssueImageList notes = noteDao.findAll();
        // When there are no results, the adapter is emptied and the empty-state view is shown.
        if (notes == null || notes.size() <= 0) {
            adapter.setNotes(new IssueImageList());
            resultLayout.setVisibility(View.VISIBLE);
            titleView.setText("还没有消息");
            return;
        }
        adapter.setNotes(notes);
        // Hidden only after the adapter has received new data.
        resultLayout.setVisibility(View.GONE);
    }

    @Override public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so broadcasts are handled only between
        // those two callbacks.
        noteReceiver = new NoteReceiver(this);

        getActivity().registerReceiver(noteReceiver, new IntentFilter("fm.lele.app.activity.NOTELIST_ACTION"));
    }

    @Override public void onStop() {
        getActivity().unregisterReceiver(noteReceiver);
        super.onStop();
    }

}

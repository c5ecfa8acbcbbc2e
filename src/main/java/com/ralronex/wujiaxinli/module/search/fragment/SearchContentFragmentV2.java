/*
 * Shows the results for one search scope. newInstance stores the tab in the arguments.
 * onViewCreated then follows the activity's keyword, and each non-null word starts a request whose
 * answer replaces results and refreshes the inline adapter. The results list is shared by the
 * adapter and the request callbacks, which run on the main thread because the answer is observed
 * on MainScheduler. Requests are held in disposables from subscription until onDestroyView. The
 * fragment must sit in a SearchActivity, because onViewCreated casts its activity to one.
 */
package com.ralronex.wujiaxinli.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.search.SearchActivity;
import com.ralronex.wujiaxinli.module.search.bean.SearchTabBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.RouteNavigator;
import io.reactivex.disposables.CompositeDisposable;

/**
 * One tab of the search page: each word the page searches is sent with the tab's scope to
 * getSearchInfoList, and the answer is listed by name (a meditation's or course's title comes
 * under the same name); a row opens its page.
 */
public class SearchContentFragmentV2 extends Fragment {

    /**
     * Holds each request from the moment it is subscribed. onDestroyView clears it, so a late
     * answer cannot reach resultList after the view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Backing list of the adapter. Each answer or error replaces its whole contents, so the rows
     * never mix the results of two words.
     */
    final List<TeacherInfoBean> results = new ArrayList<>();
    RecyclerView resultList;

    public static SearchContentFragmentV2 newInstance(SearchTabBean tab) {
        SearchContentFragmentV2 fragment = new SearchContentFragmentV2();
        Bundle args = new Bundle();
        // The tab is Serializable, so it survives recreation with the arguments. Both open and
        // search read it back from here.
        args.putSerializable("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_content, container, false);
        resultList = root.findViewById(R.id.recycler_view);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A built-in row that holds a single TextView, which is why onBindViewHolder can
                // cast itemView to TextView.
                View item = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(results.get(position).getUserNickname());
                // The position is read when the row is tapped, not when it is bound, so the tap
                // opens the item the row shows after later refreshes.
                holder.itemView.setOnClickListener(v -> open(results.get(holder.getBindingAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return results.size();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SearchActivity) requireActivity()).keyword.observe(getViewLifecycleOwner(), word -> {
            // Null means nothing has been searched yet. An empty box still sends "", because
            // search trims the text but does not skip empty text.
            if (word != null) {
                search(word);
            }
        });
    }

    /**
     * A row opens what its tab holds: a listener's page (the pair-exercise one when the search was
     * opened for pair exercise), a meditation's or a course's detail.
     */
    private void open(TeacherInfoBean item) {
        SearchTabBean tab = (SearchTabBean) requireArguments().getSerializable("tab");
        String id = String.valueOf(item.getId());
        // Scopes 2 and 3 both open the meditation detail and differ only in the last argument.
        // Every other scope, including 0, is treated as a listener.
        if (tab.getType() == 2) {
            RouteNavigator.openMeditationDetail(requireContext(), id, 0);
        } else if (tab.getType() == 3) {
            RouteNavigator.openMeditationDetail(requireContext(), id, 2);
        } else if (requireActivity().getIntent().getBooleanExtra("is_pair_exercise", false)) {
            RouteNavigator.openPairTeacherDetail(requireContext(), id, true);
        } else {
            RouteNavigator.openTeacherDetailPage(requireContext(), id);
        }
    }

    private void search(String word) {
        SearchTabBean tab = (SearchTabBean) requireArguments().getSerializable("tab");
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        // Sends the scope as text, so the course tab sends type "3".
        params.put("type", String.valueOf(tab.getType()));
        NetworkManager.getInstance().createService(ApiService.class).getSearchInfoList(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<List<TeacherInfoBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // On failure the list empties, so the previous word's results do not stay
                        // under the new word.
                        results.clear();
                        resultList.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<TeacherInfoBean>> entity) {
                        results.clear();
                        // A null data field shows the same empty list as an empty answer.
                        if (entity.getData() != null) {
                            results.addAll(entity.getData());
                        }
                        resultList.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposes the requests before the view goes. Unlike dispose, clear leaves the container
        // usable if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }
}

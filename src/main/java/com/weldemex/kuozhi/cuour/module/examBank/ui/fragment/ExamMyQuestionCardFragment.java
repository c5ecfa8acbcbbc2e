/*
 * Builds a six-column grid of question numbers from 1 to the host screen's question count and, on
 * a tap, posts that question's position on the message bus and closes itself.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.cuour.module.examBank.ui.ExamMyQuestionDtlActivity;

import java.util.ArrayList;
import java.util.List;

import bus.MessageBus;
import event.EventMessage;

/**
 * The answer card of the wrong/collected question detail: one number a question; a number asks
 * the detail screen (message 35) to show that question.
 */
public class ExamMyQuestionCardFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<String> numbers = new ArrayList<>();
        // The host must be ExamMyQuestionDtlActivity, or the cast fails.
        int count = ((ExamMyQuestionDtlActivity) requireActivity()).getQuestions().size();
        for (int i = 1; i <= count; i++) {
            numbers.add(String.valueOf(i));
        }
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, numbers));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The position is zero-based while the labels start at 1. For example, tapping "1"
            // posts 0.
            MessageBus.getInstance().post(new EventMessage<>(position, 35));
            dismiss();
        });
        return grid;
    }
}

/*
 * Shows a confirmation dialog filled from a DialogueData passed in the arguments. onCreate reads
 * the data, onCreateDialog removes the title bar and blocks dismissal by outside taps,
 * onCreateView wires the two buttons, and onViewCreated fills in the title and content text. When
 * the data's action is Constants.ACTION_CALL, confirming dials the content as a phone number;
 * either button then closes the dialog.
 */
package com.selbetia.ukvisit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.bean.DialogueData;
import com.selbetia.ukvisit.utilclass.Constants;

public class DialogueConfirmationFragment extends DialogFragment {

    public DialogueConfirmationFragment() {
        // Required empty public constructor
    }


    public static final String ARG_action = "com.shell.mysplot.fragment.AddPlotFragment.action";
    public static final String ARG_data = "com.shell.mysplot.fragment.AddPlotFragment.data";

    private DialogueData dialogueData;
    private TextView mTitle;
    private TextView mContent;

    private Button cancelButton;
    private Button okButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; a missing data key leaves dialogueData null.
        if (getArguments().containsKey(ARG_data)) {
            dialogueData = (DialogueData) getArguments().getSerializable(ARG_data);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the dialog gets its content, which is why it sits here,
        // before onCreateView's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Only outside taps are blocked; the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialoge, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupData();
    }

    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title_text);
        mContent = (TextView) view.findViewById(R.id.title_content);

        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.confirm_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogueData must be set here, or this comparison throws. ACTION_CALL dials
                // straight away and needs the CALL_PHONE permission; content 12345 becomes the URI
                // tel:12345.
                if(Constants.ACTION_CALL == dialogueData.getAction()) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+dialogueData.getContent()));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(callIntent);
                }
                // Runs for every action, so OK always closes the dialog, with or without a call.
                dismiss();
            }
        });
    }


    /**
     * The title is replaced only for a call action; other actions keep the layout's own title
     * text. Any exception while filling the views is printed and the dialog stays open.
     */
    private void setupData() {
        try {
            if(dialogueData != null && dialogueData.getAction() == Constants.ACTION_CALL) {
                mTitle.setText(getString(R.string.call));
            }
            if (dialogueData != null && dialogueData.getContent() != null) {
                mContent.setText(dialogueData.getContent());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

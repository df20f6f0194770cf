/*
 * A single-field text editor built on TitleBaseActivity. It prefills the field from the "edit"
 * extra and, on confirm, returns the current text as the "value" extra with RESULT_OK. The content
 * view is set inside initView(Bundle), before TitleBaseActivity looks up the toolbar. At that
 * point setTitleText only stores the title.
 */
package com.belvoto.landawang.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvoto.landawang.R;

/****************************************************
 * @description  填写文本控件，如姓名，邮箱等
 *****************************************************/
public class WriteInfoActivity extends TitleBaseActivity {

    private EditText editText;  // 文本域
    private Button commit;     // 确定
    private String editString;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_write_info);
        setTitleText(getString(R.string.write_info_title));
        // This binds editText, which the prefill below needs.
        initView();
        if (getIntent().hasExtra("edit")) {
            editText.setText(getIntent().getStringExtra("edit"));
        }
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.write_info_edit);
        commit = (Button) findViewById(R.id.write_info_sure);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is returned as typed, empty text included.
                intent.putExtra("value", editText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

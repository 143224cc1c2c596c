/*
 * Collects one item of an interview report per screen, chosen by position 1 to 7. Items 1–3 take a
 * seek-bar score plus a written reason, items 4–5 only a seek-bar score, item 6 a choice among
 * three labels scored 1 to 3, and item 7 a free comment. onCreate reads mode, position, score and
 * content from the intent extras, then initView lays out the screen for the current position and
 * initListener wires the controls. Saving puts a HashMap for the item into the linked map from
 * XtManager, keyed by position. In the default mode the same screen then moves to the next item,
 * while in edit mode, or on item 7, the activity finishes with a result.
 */
package com.ixneza.ui.interviewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.L
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.QuitDialog

import java.util.HashMap

/**
 * Serves as its own click listener for the back area, the save button and the three item 6 labels.
 * position and score change in place as the user steps through items.
 */
class EditReportItemActivity : BaseActivity(), View.OnClickListener {
    var TAG = "EditReportItemActivity"
    var position: Int = 0
    /**
     * Holds the current item's score. For items 1–5 it is the seek bar's progress; for item 6 it
     * is 1 to 3, where 0 means nothing chosen yet.
     */
    var score: Int = 0
    /**
     * Text passed in through the extras. It is read as the score reason for items 1–5 and as the
     * prefilled comment for item 7.
     */
    var content = ""
    var comment = ""
    // Activity.getTitle() is final, so the getter gets its own JVM name
    @get:JvmName("getTitle_2")
    var title = ""
    /**
     * Trimmed reason text, read at save time for items 1–3.
     */
    var score_cause = ""
    var scoreViews: Array<TextView>? = null
    /**
     * Mode 1 edits one existing item and returns; mode 0, the default, walks forward item by item
     * on the same screen.
     */
    var EDIT_MODE: Int = 1
    var EDIT_DEFAULT: Int = 0
    var current_mode: Int = EDIT_DEFAULT
    /**
     * Shared map of saved items, keyed by position. Each save replaces the entry for its position,
     * so saving an item again overwrites it.
     */
    var linkHashMap = XtManager.getInstance().linkedHashMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_report_edit)
        val bundle = intent.extras
        if (bundle != null) {
            // Missing keys fall back to 0 or empty, so an absent mode means the default
            // walk-through.
            current_mode = bundle.getInt("mode", 0)
            position = bundle.getInt("position", 0)
            score = bundle.getInt("score", 0)
            content = bundle.getString("content", "")
            // initView, and with it the title lookup by position, runs only when extras are
            // present.
            initView()
            // In edit mode the button reads save instead of next, and the passed values are filled
            // back into the controls.
            if (current_mode == EDIT_MODE) {
                val btn_save = findViewById(R.id.btn_toNext) as Button
                btn_save.text = "保存"
                initData()
            }
        }
        initListener()
    }

    //初始化控件
    private fun initView() {
        val tv_normal = findViewById(R.id.tv_normal) as TextView
        val tv_good = findViewById(R.id.tv_good) as TextView
        val tv_verygood = findViewById(R.id.tv_verygood) as TextView
        scoreViews = arrayOf(tv_normal, tv_good, tv_verygood)
        // Titles are indexed from 0 while positions start at 1, so position 1 shows title[0].
        val title = resources.getStringArray(R.array.report_title)
        (findViewById(R.id.titleBar) as CustomTitleBar).setTitle(title[position - 1])

        // A score of 0 means no score was passed in, so the seek bar starts at 10 instead; item 6
        // keeps 0 until one of its three choices is tapped.
        if (score == 0 && position != 6) {
            score = 10
        }
        (findViewById(R.id.seekBar) as SeekBar).progress = score
        (findViewById(R.id.tv_scale) as TextView).text = (findViewById(R.id.seekBar) as SeekBar).progress.toString()
        // Items 4 and 5 hide the reason section and keep only the seek bar. Item 6 swaps the score
        // layout for the three-label choice and highlights the passed choice when there is one.
        if (4 <= position && 6 >= position) {
            if (position < 6) {
                (findViewById(R.id.contentTitle) as RelativeLayout).visibility = View.GONE
                (findViewById(R.id.edit_scale_content) as EditText).visibility = View.GONE
            } else if (position == 6) {
                (findViewById(R.id.scoreLayout) as LinearLayout).visibility = View.GONE
                findViewById<View>(R.id.jobMatchLayout).visibility = View.VISIBLE
                if (score > 0) initScoreView()
            }
        } else if (position > 6) {
            (findViewById(R.id.scoreLayout) as LinearLayout).visibility = View.GONE
            // Items after 6 show only the comment layout, and the button reads save because this
            // is the last step.
            findViewById<View>(R.id.jobMatchLayout).visibility = View.GONE
            findViewById<View>(R.id.commentLayout).visibility = View.VISIBLE
            val btn_save = findViewById(R.id.btn_toNext) as Button
            btn_save.text = "保存"
        }

    }

    //初始化数据
    private fun initData() {
        // Restores what the extras carried: the item 6 choice, or the comment text for item 7 with
        // its counter. For example, a 42-character comment shows 42/300.
        when (position) {
            6 -> if (score > 0)
                initScoreView()
            7 -> {
                L.i(TAG, "position =" + position + " content=" + content)
                if (content.length > 0) {
                    comment = content
                    (findViewById(R.id.edit_general_comment) as EditText).setText(comment)
                    (findViewById(R.id.edit_general_comment) as EditText).setSelection(comment.length)
                    var tv = findViewById(R.id.tv_comment_count) as TextView
                    tv.text = comment.length.toString() + "/300"
                }

            }
        }
        // Items 1–5 with a passed score get their bar and reason restored. Item 6 was handled
        // above, and item 7 has no bar.
        if (score > 0 && position < 6)
            setProgress()
    }


    /**
     * Puts the cursor at the end of the restored reason, so typing continues after it.
     */
    private fun setProgress() {
        (findViewById(R.id.seekBar) as SeekBar).progress = score

        if (content.length > 0) {
            (findViewById(R.id.edit_scale_content) as EditText).setText(content)
            (findViewById(R.id.edit_scale_content) as EditText).setSelection(content.length)
            (findViewById(R.id.tv_cause_count) as TextView).text = content.length.toString() + "/300"
        }
    }

    //初始化监听器
    private fun initListener() {
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.btn_toNext) as Button).setOnClickListener(this)

        (findViewById(R.id.seekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Keeps score in step with the bar and mirrors it in tv_scale. This also runs when
            // code changes the progress after the listener is attached, such as initView on the
            // next item.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                score = progress
                (findViewById(R.id.tv_scale) as TextView).text = progress.toString()
            }
        })
        (findViewById(R.id.edit_scale_content) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300))
        (findViewById(R.id.edit_scale_content) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Shows the current length against the 300-character cap set by the LengthFilter
            // above, e.g. 12/300.
            override fun afterTextChanged(p0: Editable?) {
                var str = p0.toString()
                if (str.length > 0) {
                    (findViewById(R.id.tv_cause_count) as TextView).text = str.length.toString() + "/300"
                } else {
                    (findViewById(R.id.tv_cause_count) as TextView).text = "0/300"
                }
            }

        })

        (findViewById(R.id.tv_normal) as TextView).setOnClickListener(this)
        (findViewById(R.id.tv_good) as TextView).setOnClickListener(this)
        (findViewById(R.id.tv_verygood) as TextView).setOnClickListener(this)

        (findViewById(R.id.edit_general_comment) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300))
        (findViewById(R.id.edit_general_comment) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same counter logic as for the reason box, applied to the item 7 comment.
            override fun afterTextChanged(p0: Editable?) {
                var str = p0.toString()
                if (str.length > 0) {
                    (findViewById(R.id.tv_comment_count) as TextView).text = str.length.toString() + "/300"
                } else {
                    (findViewById(R.id.tv_comment_count) as TextView).text = "0/300"
                }
            }

        })

    }

    /**
     * The three labels map to scores 1, 2 and 3 in order and redraw the highlight at once. The
     * button saves, and the back area asks before leaving.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_normal -> {
                score = 1
                initScoreView()
            }
            R.id.tv_good -> {
                score = 2
                initScoreView()
            }
            R.id.tv_verygood -> {
                score = 3
                initScoreView()
            }
            R.id.btn_toNext ->
                saveContent()
            R.id.title_back -> {
                checkDialog()
            }
        }


    }

    /**
     * Checks only the label at index score minus 1, so score 2 checks tv_good and score 0 leaves
     * all three unchecked. It needs initView to have filled scoreViews first.
     */
    private fun initScoreView() {
        for (i in scoreViews!!.indices) {
            if (i == score - 1) {
                setTextChecked(true, scoreViews!![i])
            } else {
                setTextChecked(false, scoreViews!![i])
            }
        }
    }

    private fun saveContent() {
        when (position) {
            // Items 1–3 need a score of at least 1 and a non-empty trimmed reason before anything
            // is stored.
            1, 2, 3 -> {
                score_cause = (findViewById(R.id.edit_scale_content) as EditText).text.toString().trim()
                if (score <= 0) {
                    T.showShort("最低分值不能小于1")
                    return
                }
                if (score_cause.length == 0) {
                    T.showShort("请填写得分原因")
                    return
                }
                var hashMap = HashMap<String, Any>()
                hashMap.put("score", score)
                hashMap.put("content", score_cause)
                // For example, saving item 2 with score 35 and reason "clear" stores {score=35,
                // content=clear} under key 2.
                linkHashMap.put(position, hashMap)
                if (current_mode == EDIT_MODE) {
                    saveItemData()
                } else {
                    (findViewById(R.id.edit_scale_content) as EditText).setText("")
                    (findViewById(R.id.tv_cause_count) as TextView).text = "0/300"
                    // In the walk-through the reason box and counter are cleared, and position
                    // moves on. score resets to 0, so initView starts the next bar at 10.
                    position++
                    score = 0
                    initView()
                }

            }
            // Items 4–6 store only the score. Moving from 5 to 6 leaves score at 0, so no label
            // starts highlighted.
            4, 5, 6 -> {
                if (score <= 0) {
                    T.showShort("最低分值不能小于1")
                    return
                }
                var hashMap = HashMap<String, Any>()
                hashMap.put("score", score)
                linkHashMap.put(position, hashMap)
                if (current_mode == EDIT_MODE) {
                    saveItemData()
                } else {
                    position++
                    score = 0
                    initView()
                }

            }
            // Item 7 stores the comment even when it is empty, and it finishes in either mode.
            7 -> {
                comment = (findViewById(R.id.edit_general_comment) as EditText).text.toString().trim()
                var hashMap = HashMap<String, Any>()
                hashMap.put("comment", comment)
                linkHashMap.put(position, hashMap)
                saveItemData()
            }
        }

    }

    /**
     * Back is consumed here so it goes through the confirmation dialog instead of closing at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result: Boolean
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDialog()
            result = true
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result

    }

    /**
     * Confirming returns RESULT_OK with only the current position, so the caller receives the item
     * reached. Cancelling just closes the dialog.
     */
    private fun checkDialog() {
        var dialog = QuitDialog()
        dialog.show(this, "退出将无法保存数据，确认退出？", object : QuitDialog.ResultLIstener {
            override fun OK() {
                var intent = Intent()
                intent.putExtra("position", position)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun Cancel() {
                dialog.dismiss()
            }

        })
    }

    /**
     * The result carries mode, position, score and comment; the item 1–3 reason travels only
     * through linkHashMap.
     */
    private fun saveItemData() {
        var intent = Intent()
        var bundle = Bundle()
        bundle.putInt("mode", current_mode)
        bundle.putInt("position", position)
        bundle.putInt("score", score)
        bundle.putString("comment", comment)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

/*
 * Shows a captcha picture with a refresh button and fetches the first picture as soon as the view
 * is built. Construction inflates the layout, starts the loading animation and fires the refresh
 * click, which runs the same path as a later tap: getCaptchaPic builds a GetCaptchaPicTask for the
 * current request type and queues it on the view's own executor. The task's callback stores the
 * response headers in resCookie, stops the animation and shows either the decoded picture or the
 * failure text. The refresh button stays disabled from each request until its callback runs.
 */
package com.tallelin.logincomponent.activation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.regisiter.task.GetCaptchaPicTask;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import org.apache.http.Header;

/**
 * 带有验证码图片和刷新按钮的控件
 */
public class CaptchaView extends LinearLayout {
    /**
     * Default request type, applied during init before the first request is sent.
     */
    private static final String registType = "activation";
    /**
     * Created once in init; every captcha task of this view is queued on it.
     */
    private ConcurrenceExcutor excutor;

    private Context context;

    private ImageView captcha_iv;
    private ImageView captcha_refresh_iv;
    private TextView captcha_tv;
    private View view;
    private Animation loadAnimation;

    private String reqType;
    /**
     * Headers taken from the task whose callback ran last; null until the first callback.
     */
    private Header[] resCookie;

    public CaptchaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CaptchaView(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        init();
    }

    public CaptchaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Only affects later requests, because init has already sent the first request with the
     * default type.
     */
    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public Header[] getResCookie() {
        return resCookie;
    }

    public void setResCookie(Header[] resCookie) {
        this.resCookie = resCookie;
    }

    /**
     * The layout is attached to this view, so the views are looked up in the inflated result.
     */
    void init() {
        view = LayoutInflater.from(context).inflate(R.layout.captcha_layout, this, true);
        captcha_iv = (ImageView) view.findViewById(R.id.captcha_iv);
        captcha_refresh_iv = (ImageView) view.findViewById(R.id.captcha_refresh_iv);
        captcha_tv = (TextView) view.findViewById(R.id.captcha_tv);

        loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // Animation starts before any request so the spinner shows while the first picture loads.
        captcha_refresh_iv.startAnimation(loadAnimation);

        if (excutor == null) {
            excutor = new ConcurrenceExcutor(10);
        }
        setReqType(registType);
        captcha_refresh_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptchaPic();
                //开启动画
                captcha_refresh_iv.startAnimation(loadAnimation);
                captcha_tv.setText("加载中");
            }
        });
        // Triggers the listener right away, so the first picture loads without a tap.
        captcha_refresh_iv.performClick();
    }

    /**
     * 获取验证码
     */
    public void getCaptchaPic() {

        // Disabled here and re-enabled only in the callback.
        captcha_refresh_iv.setEnabled(false);
        final GetCaptchaPicTask getCaptchaPicTask = new GetCaptchaPicTask(context, reqType);

        getCaptchaPicTask.setCallback(new GetCaptchaPicTask.IGetCaptchaPicCallback() {
            @Override
            public void notifyCaptchaView(byte[] image) {
                // Headers are read from the finished task before the picture is checked, so they
                // are kept even when loading fails.
                resCookie = getCaptchaPicTask.getHead();
                captcha_refresh_iv.setEnabled(true);
                captcha_refresh_iv.clearAnimation();
                // A null array, a failed decode and an exception while decoding all end the same
                // way: picture hidden, failure text shown.
                if (image == null) {
                    captcha_iv.setVisibility(View.GONE);
                    captcha_tv.setVisibility(View.VISIBLE);
                    captcha_tv.setText("加载失败");
                } else {
                    try {
                        // decodeByteArray returns null rather than throwing when the bytes are not
                        // a picture, hence the separate null check.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                        if (bitmap == null) {
                            captcha_iv.setVisibility(View.GONE);
                            captcha_tv.setVisibility(View.VISIBLE);
                            captcha_tv.setText("加载失败");
                        } else {
                            captcha_iv.setVisibility(View.VISIBLE);
                            captcha_tv.setVisibility(View.GONE);
                            captcha_iv.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        captcha_iv.setVisibility(View.GONE);
                        captcha_tv.setVisibility(View.VISIBLE);
                        captcha_tv.setText("加载失败");
                    }
                }
            }
        });
        excutorTask(getCaptchaPicTask);
    }

    private void excutorTask(BaseTask task) {
        // The task is skipped when the executor already reports holding it.
        if (!excutor.hasTask(task)) {
            excutor.addTask(task);
        }
    }

}

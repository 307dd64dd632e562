/*
 * Lets the user type feedback and send it to the feedback endpoint. The button handler trims the
 * text and sends it only if at least ten characters remain; sendFeedBack then posts the client id
 * and content as a parameter map through a Volley request on a new queue. A reply containing
 * {"status":"1"} shows a success toast and closes the screen. Any other reply or an error shows a
 * failure toast and leaves the text in place for another try.
 */
package com.qf365.JujinShip00111.activity;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.util.JsonStringPostRequest;
import com.qf365.JujinShip00111.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MessageBoardActivity extends Myfinal {

    private TextView backbtn;
    private Context context;
    private EditText edit_text_user_updata_message;
    private Button button_updata_message;  //确认反馈信息
    private String user_msg_content="";
    private Resources res;
    private ProgressDialog pDialog;

    private Handler handler;
    private FinalHttp finalHttp;


    private Handler handler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_board);
        context = this;
        res = getResources();

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                pDialog.dismiss();
                if(msg.arg1 == 1){
                    Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        ((TextView)findViewById(R.id.title_mid_text)).setText("反馈");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_text_user_updata_message = (EditText) findViewById(R.id.message_updata_message);

        button_updata_message = (Button) findViewById(R.id.message_btn);
        button_updata_message.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                user_msg_content = edit_text_user_updata_message.getText().toString();
                user_msg_content = user_msg_content.trim();
                // The length is counted after trimming, so "   hello   " (5 characters) is
                // rejected with a "too little content" toast and nothing is sent.
                if(user_msg_content.length() < 10 ){
                    Toast.makeText(context, "内容太少了，请多输入点试试",
                            Toast.LENGTH_LONG).show();
                }else{
                    //向服务器发送反馈的信息
                    sendFeedBack(user_msg_content);
                }
            }
        });
    }

    //提交反馈内容
    private void feedback(String feedbackStr){
        finalHttp=new FinalHttp();
        String url=Url.feedbackUrl+"?clientId="+Url.CLIENTID+"&content="+ Uri.decode(feedbackStr);
        Util.log(url);
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Util.log(t);
                if (t.contains("{\"status\":\"1\"}")) {
                    Util.toast(getApplicationContext(), "反馈成功");
                    finish();
                }else {
                    Util.toast(getApplicationContext(), "反馈失败,请重新操作");
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }
        });
    }

    //提交反馈内容
    public void sendFeedBack(String feedbackStr){
        Util.log("---------------------  1");
        // This url is only logged; the request itself posts to Url.feedbackUrl with the values in
        // mMap rather than in a query string.
        String url=Url.feedbackUrl+"?clientId="+Url.CLIENTID+"&content="+feedbackStr;
        Util.log(url);

        // clientId and content travel in this map, which JsonStringPostRequest receives as its
        // last argument.
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("clientId", Url.CLIENTID);
        mMap.put("content", feedbackStr);

        // 每次提交一个队列, 回复到了就停掉它的线程.
        final RequestQueue mQueue = Volley.newRequestQueue(this);
        JsonStringPostRequest jsonStringPostRequest = new JsonStringPostRequest(Url.feedbackUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mQueue.stop();
                        Util.log(response);
                        // The match needs the exact text {"status":"1"} with the brace right after
                        // the value, so a reply such as {"status":"1","msg":"ok"} takes the
                        // failure branch.
                        if (response.contains("{\"status\":\"1\"}")) {
                            Util.toast(getApplicationContext(), "反馈成功");
                            // Closing only on success keeps the screen and its typed text open
                            // after a failed reply, so the user can send it again.
                            finish();
                        }else {
                            Util.toast(getApplicationContext(), "反馈失败,请重新操作");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors arrive here and show a short generic failure toast;
                // the edit text is left unchanged.
                mQueue.stop();
                Toast.makeText(MessageBoardActivity.this, "获取失败",
                        Toast.LENGTH_SHORT).show();
            }
        }, mMap);
        // Volley delivers the reply on the main thread, so both listeners can show toasts and call
        // finish directly.
        mQueue.add(jsonStringPostRequest);
        mQueue.start();
    }

}

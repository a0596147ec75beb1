/*
 * Turns a broadcast that carries an ImmediateNoticeEntity under the extra "NoticeEntity" into a
 * status-bar notification and a launcher badge count. onReceive first raises one of four global
 * per-type counters in PublicConstantsUtils and stores their sum in mMessageInt, then
 * sendIconNumNotification builds the notification. On Android 8.0 and above it registers a channel
 * for the notice type; below that it sets the badge through ShortcutBadger. The notice type also
 * picks the channel's name and description and the activity opened on tap, and every notification
 * is posted under the same id, so a new one replaces the previous one.
 */
package com.example.main.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.example.common.base.BaseApplication;
import com.example.common.notice.IconBadgeNumManager;
import com.example.common.utils.PublicConstantsUtils;
import com.example.main.activity.AnnouncementActivity;
import com.example.main.activity.DangerousProcessActivity;
import com.example.main.activity.approve.MyApproveActivity;
import com.example.main.entity.ImmediateNoticeEntity;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushMSGReceiver extends BroadcastReceiver {
    /**
     * Created on the first broadcast that carries an entity, and used to attach the badge count to
     * the notification before it is posted.
     */
    private IconBadgeNumManager iconBadgeNumManager;
    /**
     * Sum of all four global counters after the latest notice; it is used both as the notification
     * number and as the badge count.
     */
    private int mMessageInt = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ImmediateNoticeEntity noticeEntity = (ImmediateNoticeEntity) intent.getSerializableExtra("NoticeEntity");
        // Broadcasts without this extra are ignored, so nothing is counted and nothing is shown.
        if (noticeEntity != null) {
            if (iconBadgeNumManager == null) {
                iconBadgeNumManager = new IconBadgeNumManager();
            }
            // The count has to be updated before sending, because sendIconNumNotification reads
            // mMessageInt.
            mMessageInt = getMessageNum(noticeEntity.getNoticeType());
            sendIconNumNotification(context, noticeEntity);
        }
    }

    /**
     * 根据消息类型获取不同的通道描述
     */
    private String getChannelDesc(String noticeType) {
        String desc = "默认消息提醒";
        if (TextUtils.isEmpty(noticeType)) {
            return desc;
        }
        // A non-empty type that no case matches falls through the switch and keeps the default
        // text.
        switch (noticeType) {
            case "PUBLISH":
                desc = "公告消息提醒";
                break;
            case "DANGER":
                desc = "隐患消息提醒";
                break;
            case "RISKY":
            case "LABOUR":
                desc = "审批消息提醒";
                break;
        }
        return desc;
    }

    /**
     * 根据消息类型获取不同的通道名称
     */
    private String getChannelName(String noticeType) {
        String desc = "默认消息";
        if (TextUtils.isEmpty(noticeType)) {
            return desc;
        }
        // These cases match getChannelDesc and setContentIntent: RISKY and LABOUR share one entry,
        // and unknown types keep the default.
        switch (noticeType) {
            case "PUBLISH":
                desc = "公告消息";
                break;
            case "DANGER":
                desc = "隐患消息";
                break;
            case "RISKY":
            case "LABOUR":
                desc = "审批消息";
                break;
        }
        return desc;
    }

    /**
     * 根据消息类型给通知栏添加不同的跳转
     */
    private PendingIntent setContentIntent(Context context, String noticeType) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(noticeType)) {
            // 跳转主页
            intent.setComponent(new ComponentName("com.example.chinarailwayoa", "com.example.chinarailwayoa.activity.MainActivity"));
            intent.setAction(Intent.ACTION_MAIN);
        } else {
            switch (noticeType) {
                case "PUBLISH":
                    // "公告提醒"
                    intent.setClass(context, AnnouncementActivity.class);
                    break;
                case "DANGER":
                    // "隐患提醒"
                    intent.setClass(context, DangerousProcessActivity.class);
                    break;
                case "RISKY":
                case "LABOUR":
                    // "审批提醒"
                    intent.setClass(context, MyApproveActivity.class);
                    break;
                default:
                    // 跳转主页
                    intent.setComponent(new ComponentName("com.example.chinarailwayoa", "com.example.chinarailwayoa.activity.MainActivity"));
                    intent.setAction(Intent.ACTION_MAIN);
                    break;
            }
        }

        // Request code 0 is used for every type, so FLAG_CANCEL_CURRENT cancels the earlier
        // PendingIntent and the tap target of the newest notice takes its place.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 进入应用，发送notification图标消息角标
     */
    private void sendIconNumNotification(Context context, ImmediateNoticeEntity noticeEntity) {
        // Stays null below Android 8.0, where the compat builder ignores the channel id.
        String CHANNEL_ID = null;
        // 获取通知栏消息的管理者对象
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0 以上使用 NotificationChannel 管理通知
            NotificationChannel mChannel = null;
            mChannel = createNotificationChannel(noticeEntity);
            // Registering a channel id that already exists does not create a second channel,
            // because the id is the notice type.
            notificationManager.createNotificationChannel(mChannel);
            CHANNEL_ID = mChannel.getId();
        } else {
            // On 8.0 and above ShortcutBadger is not called; the badge comes from the channel's
            // showBadge setting and the notification number.
            ShortcutBadger.applyCount(context, mMessageInt);
        }

        // Any exception while building or posting is printed and swallowed, so the counters stay
        // raised even when nothing is shown.
        try {
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(TextUtils.isEmpty(noticeEntity.getNoticeTitle()) ? "--" : noticeEntity.getNoticeTitle())
                    .setContentText(TextUtils.isEmpty(noticeEntity.getUserDefinedContext()) ? "--" : noticeEntity.getUserDefinedContext())
                    .setSubText("--中铁OA")
                    .setTicker("收到app工业安监发来的的消息～")
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setNumber(mMessageInt)
                    .setContentIntent(setContentIntent(context, noticeEntity.getNoticeType()))
                    .build();

            // The notification actually posted is the one returned by setIconBadgeNum, which is
            // given the application context and the total count.
            notificationManager.notify(32154, iconBadgeNumManager.setIconBadgeNum(BaseApplication.getApplication(), notification, mMessageInt));
        } catch
        (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取小红点数字
     */
    private int getMessageNum(String noticeType) {
        // Empty types and unknown types both count toward MESSAGE_PROJECT_NUM.
        if (TextUtils.isEmpty(noticeType)) {
            PublicConstantsUtils.MESSAGE_PROJECT_NUM++;
        } else {
            switch (noticeType) {
                case "PUBLISH":
                    // "公告消息"
                    PublicConstantsUtils.MESSAGE_PUBILC_NUM++;
                    break;
                case "DANGER":
                    // "隐患消息"
                    PublicConstantsUtils.MESSAGE_DANGER_NUM++;
                    break;
                case "RISKY":
                case "LABOUR":
                    // "审批消息"
                    PublicConstantsUtils.MESSAGE_RISKY_OR_LABOUR_NUM++;
                    break;
                default:
                    // 默认消息
                    PublicConstantsUtils.MESSAGE_PROJECT_NUM++;
                    break;
            }
        }

        // The result is a running total across all types; for example, with every counter at 0,
        // two PUBLISH notices and then one DANGER notice return 1, 2 and then 3.
        return (PublicConstantsUtils.MESSAGE_PUBILC_NUM + PublicConstantsUtils.MESSAGE_DANGER_NUM + PublicConstantsUtils.MESSAGE_RISKY_OR_LABOUR_NUM
                + PublicConstantsUtils.MESSAGE_PROJECT_NUM);
    }

    /**
     * Android 8.0 以上调用
     * 创建通知通道
     *
     * @param noticeEntity 即时消息实体类
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel(ImmediateNoticeEntity noticeEntity) {
        // The notice type doubles as the channel id, so each type gets its own channel and its own
        // user settings; a notice without a type gets the id "DEFAULT".
        NotificationChannel mChannel = new NotificationChannel(TextUtils.isEmpty(noticeEntity.getNoticeType()) ? "DEFAULT" : noticeEntity.getNoticeType(), getChannelName(noticeEntity.getNoticeType()), NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.setDescription(getChannelDesc(noticeEntity.getNoticeType()));
        mChannel.enableLights(true);
        // Lights and badge settings take effect only when the channel is first created; Android
        // keeps the existing values for a channel id that is already registered.
        mChannel.setLightColor(Color.RED);
        //设置桌面是否显示红标,8.0以上
        mChannel.setShowBadge(true);
        return mChannel;
    }
}

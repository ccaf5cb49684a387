package com.belsadex.presentation.messaging.service;

/** The messaging service's side of its presenter: a push message shown as a notification. */
public interface MessagingListener {
    void showNotification(String title, String message);
}

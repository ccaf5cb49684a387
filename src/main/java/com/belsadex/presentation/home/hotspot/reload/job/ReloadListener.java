package com.belsadex.presentation.home.hotspot.reload.job;

/** The reload worker's side of its presenter: it only asks the presenter to reload the servers. */
public interface ReloadListener {
}

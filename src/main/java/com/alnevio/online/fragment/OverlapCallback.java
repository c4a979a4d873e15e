/*
 * One call per user found to overlap; RefreshRunnable uses it to collect a marker's group.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.LBSUserInfo;

/**
 * Told by LBSFragment.extractOverlapping about each user whose map marker overlaps the one being
 * placed.
 */
interface OverlapCallback {
  void onOverlap(LBSUserInfo user);
}

package com.jh.jhwebview.dto;

/**
 * Posted when a page reports that a risk point's state has changed; the risk point lists reload.
 */
public class LabelCommitEventNew {
}

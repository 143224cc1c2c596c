package com.ixneza.protocol.response;

import com.ixneza.classes.GetJobItem;

/**
 * Job of a job fair: the same row as GetJobItem, under the name the job-fair screens use.
 */
public class JobFairJobs extends GetJobItem {
}

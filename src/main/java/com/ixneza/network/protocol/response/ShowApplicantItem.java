package com.ixneza.network.protocol.response;

import com.ixneza.classes.JobfairItem;

/**
 * Applicant row: a JobfairItem with the applicant's popularity and tags; the field names are the
 * JSON keys.
 */
public class ShowApplicantItem extends JobfairItem {
	private String hotvalue;
	private String peoplebright;

	public String getHotvalue() {
		return hotvalue;
	}

	public String getPeoplebright() {
		return peoplebright;
	}
}

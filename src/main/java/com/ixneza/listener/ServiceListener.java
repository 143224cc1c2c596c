package com.ixneza.listener;

import com.ixneza.service.AppService;

public interface ServiceListener {

	void getService(AppService service);

}

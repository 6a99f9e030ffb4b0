/*
 * Handler contract for describing a service and returning per-user data as string pairs.
 */
package cn.brarilin.uaf.common.api;

import cn.brarilin.uaf.common.trans.ServiceMeta;

import java.util.Map;

public interface IInfoQueryService extends IUAFService {

	ServiceMeta queryServiceMeta();
	
	Map<String, String> queryServiceData(String username);
}

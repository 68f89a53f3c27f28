/*
 * Picks the canned-ACL header for a bucket request and sends object ACL updates as XML PUT
 * requests. applyCannedAcl chooses one of two mappings by the bucket's cached auth type. Both
 * mappings write into the caller's header map under the bucket's ACL header name and report
 * whether that header is present afterward. setObjectAcl builds query params, headers and an XML
 * body, then passes the request to performRequest.
 */
package app.obs;

import com.obs.services.internal.utils.ServiceUtils;
import com.obs.services.model.AuthTypeEnum;
import com.obs.services.model.HttpMethodEnum;
import com.obs.services.model.SpecialParamEnum;

import app.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class ObsAclSupport extends ObsClientCore {

	private static final com.obs.log.c_2 LOG = com.obs.log.h_2.b("com.obs.services.ObsClient");

	/**
	 * Uses the OBS mapping only when the cached auth type equals AuthTypeEnum.OBS; every other
	 * value falls through to the V2 mapping.
	 */
	protected boolean applyCannedAcl(final String bucketName, final Map headers,
			final com.obs.services.model.c_2 aclControl) {
		if (getAuthTypeCache().getAuthType(bucketName) == AuthTypeEnum.OBS) {
			return applyObsCannedAcl(bucketName, headers, aclControl);
		} else {
			return applyV2CannedAcl(bucketName, headers, aclControl);
		}
	}

	boolean applyObsCannedAcl(final String bucketName, final Map headers,
			final com.obs.services.model.c_2 aclControl) {
		boolean isInvalidAcl = false;
		String aclCannedString = null;
		// Constants f through j map to OBS-specific strings, while k through n set isInvalidAcl.
		if (aclControl == com.obs.services.model.c_2.f) {
			aclCannedString = "private";
		} else if (aclControl == com.obs.services.model.c_2.g) {
			aclCannedString = "public-read";
		} else if (aclControl == com.obs.services.model.c_2.h) {
			aclCannedString = "public-read-write";
		} else if (aclControl == com.obs.services.model.c_2.i) {
			aclCannedString = "public-read-delivered";
		} else if (aclControl == com.obs.services.model.c_2.j) {
			aclCannedString = "public-read-write-delivered";
		} else if (aclControl == com.obs.services.model.c_2.k) {
			isInvalidAcl = true;
			aclCannedString = "authenticated-read";
		} else if (aclControl == com.obs.services.model.c_2.l) {
			isInvalidAcl = true;
			aclCannedString = "bucket-owner-read";
		} else if (aclControl == com.obs.services.model.c_2.m) {
			isInvalidAcl = true;
			aclCannedString = "bucket-owner-full-control";
		} else if (aclControl == com.obs.services.model.c_2.n) {
			isInvalidAcl = true;
			aclCannedString = "log-delivery-write";
		}

		// Invalid ACLs are only logged; the header is still set.
		if (isInvalidAcl) {
			LOG.q("Invalid Canned ACL:" + aclCannedString);
		}
		String headerAcl = getHeaderNames(bucketName).getAclHeader();

		if (aclCannedString != null) {
			headers.put(headerAcl, aclCannedString);
		}
		// Also returns true when the map already held the ACL header before the call; for example,
		// a null aclControl with an empty map puts nothing and returns false.
		return headers.containsKey(headerAcl);
	}

	/**
	 * Differs from the OBS mapping in two ways: i and j collapse to public-read and
	 * public-read-write, and k through n are written with no invalid flag.
	 */
	boolean applyV2CannedAcl(final String bucketName, final Map headers,
			final com.obs.services.model.c_2 aclControl) {
		String aclCannedString = null;
		if (aclControl == com.obs.services.model.c_2.f) {
			aclCannedString = "private";
		} else if (aclControl == com.obs.services.model.c_2.g) {
			aclCannedString = "public-read";
		} else if (aclControl == com.obs.services.model.c_2.h) {
			aclCannedString = "public-read-write";
		} else if (aclControl == com.obs.services.model.c_2.i) {
			aclCannedString = "public-read";
		} else if (aclControl == com.obs.services.model.c_2.j) {
			aclCannedString = "public-read-write";
		} else if (aclControl == com.obs.services.model.c_2.k) {
			aclCannedString = "authenticated-read";
		} else if (aclControl == com.obs.services.model.c_2.l) {
			aclCannedString = "bucket-owner-read";
		} else if (aclControl == com.obs.services.model.c_2.m) {
			aclCannedString = "bucket-owner-full-control";
		} else if (aclControl == com.obs.services.model.c_2.n) {
			aclCannedString = "log-delivery-write";
		}

		String headerAcl = getHeaderNames(bucketName).getAclHeader();
		if (aclCannedString != null) {
			headers.put(headerAcl, aclCannedString);
		}
		return headers.containsKey(headerAcl);
	}

	protected void setObjectAcl(String bucketName, String objectKey, com.obs.services.model.c_2 acl,
			String versionId, boolean isIAmFolder) {
		// A null ACL returns early, so no request is sent.
		if (acl == null) {
			return;
		}
		Map params = new HashMap();
		params.put(SpecialParamEnum.ACL.a(), "");
		// versionId is added only when given; otherwise the params hold just the ACL entry with an
		// empty value.
		if (versionId != null) {
			params.put("versionId", versionId);
		}

		Map headers = new HashMap();
		headers.put("Content-Type", "application/xml");

		// The second argument is true exactly when objectKey fails ServiceUtils.isValid.
		String xmlString = getXmlConverter(bucketName).aclToXml(acl, !ServiceUtils.isValid(objectKey));
		// Content-Length and Content-MD5 are both derived from the xmlString that becomes the
		// body, so any change to the body must keep them in step.
		headers.put("Content-Length", String.valueOf(xmlString.length()));
		headers.put("Content-MD5", ServiceUtils.computeMD5(xmlString));

		// Optional headers are added after the Content-* headers are already in the map.
		addOptionalHeaders(isIAmFolder, headers, getHeaderNames(bucketName));

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setMethod(HttpMethodEnum.PUT);
		httpRequest.setBucketName(bucketName);
		httpRequest.setObjectKey(objectKey);
		httpRequest.setHeaders(headers);
		httpRequest.setParams(params);
		httpRequest.setBody(createRequestBody("application/xml", xmlString));

		performRequest(httpRequest);
	}

}

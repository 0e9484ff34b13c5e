package com.renvolor.aatproject.service;

/**
 * Result codes for the service methods. AquaWebService's methods only ever return SUCCESS.
 */
public enum ReturnTypes {
  SUCCESS, FAIL, NETWORK_ERROR, SERVICE_ERROR, NO_IMAGE_ID
}

// Stand-in for Baidu's face SDK (com.baidu.idl.face.platform), not the library's code.
package com.baidu.idl.face.platform;

/**
 * The detection outcomes that the app's face activities handle.
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}

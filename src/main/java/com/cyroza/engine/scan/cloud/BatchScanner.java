/*
 * Contract for sending a list of scan records for remote checking and getting a result list back.
 */
package com.cyroza.engine.scan.cloud;

import java.util.List;

/**
 * 批量云扫描请求处理接口。
 */
public interface BatchScanner {
    List scanBatch(List records);
}

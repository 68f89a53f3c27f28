/*
 * Runnable that calls reportData with its request on the value c_2.a returns for reporter, and
 * passes what reportData returns to the one-argument c_2.a. If that throws, the catch passes a
 * fresh DataReportResult to c_2.a instead. It then marks that result unsuccessful and sets
 * resultCode to a fixed prefix followed by the stack trace text.
 */
package report;

import com.alipay.sdk.m.i0.c_2;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.common.util.StringUtils;

public class ReportTask implements Runnable {
    public final DataReportRequest request;
    public final c_2 reporter;

    public ReportTask(c_2 reporter, DataReportRequest dataReportRequest) {
        this.request = dataReportRequest;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            c_2.a(c_2.a(this.reporter).reportData(this.request));
        } catch (Throwable e) {
            // On failure, store a failed result carrying the error description
            c_2.a(new DataReportResult());
            // The two fields are set on the object that the no-argument c_2.a() returns, after the
            // new result has been passed to c_2.a.
            c_2.a().success = false;
            c_2.a().resultCode = "static data rpc upload error, " + StringUtils.stackTraceToString(e);
            StringUtils.stackTraceToString(e);
        }
    }
}

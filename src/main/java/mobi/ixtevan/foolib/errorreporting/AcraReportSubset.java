/*
 * Holds the fields of one error report, which AcraSender and ExceptionReporter fill and serialize
 * with Gson. The constructor starts every text field at the empty string and Platform at ANDROID.
 * Only crashid is left null, and a default Gson leaves null fields out of the JSON.
 */
package mobi.ixtevan.foolib.errorreporting;

class AcraReportSubset
{
	public String PackageName;
	public String AppVersionCode;
	public String AndroidVersion;
	public String PhoneModel;
	public String CustomData;
	public String StackTrace;
	public String LogCat;
	public String Level;
	public String DeviceId;
	public String Manufacturer;
	public String Application;
	public String crashid;
	public String ScreenName;
	public String applicationid;
	public String Platform;

	public AcraReportSubset()
	{
		PackageName = "";
		AppVersionCode = "";
		AndroidVersion = "";
		PhoneModel = "";
		CustomData = "";
		StackTrace = "";
		LogCat = "";
		Level = "";
		DeviceId = "";
		Manufacturer = "";
		Application = "";
		ScreenName = "";
		applicationid = "";
		Platform = "ANDROID";
	}
}

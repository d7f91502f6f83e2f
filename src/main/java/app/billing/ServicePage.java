/*
 * Reads a services response into a list of FlightBooking entries, plus an optional highlighted
 * service, a special-text button and suspend and reconnect dialog data. parse drives everything:
 * each service object, including the "special" one, goes through parseService, which fills the
 * booking from required serviceid, price, details and title fields and a set of optional keys, and
 * hands "stamp" objects to parseStamp. Suspend and reconnect blocks share parseSuspendInfo. A
 * parse error turns a single item into null instead of stopping the page, and getServices can only
 * be used once parse has built the list.
 */
package app.billing;

import app.widget.ButtonConfig;
import app.widget.StyledText;
import app.widget.WidgetActionList;

import java.util.ArrayList;

import app.model.Conditions;
import app.model.FlightBooking;
import app.model.ServiceInfo;
import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;

public class ServicePage extends ApiResponse {
  protected ServiceInfo suspendInfo;
  protected ServiceInfo reconnectInfo;
  /**
   * Built by parse and null until then, so getServices must be called after parse.
   */
  private ArrayList<FlightBooking> services;
  private ButtonConfig specialText = null;
  private FlightBooking specialService = null;

  private FlightBooking parseService(JsonObject jsonService) {
    FlightBooking service;
    try {
      service = new FlightBooking();
      // serviceid, price, details and title are required; if any is missing, the whole service
      // becomes null.
      service.setName(jsonService.getString("serviceid"));

      JsonObject jsonPrice = jsonService.getJsonObject("price");
      service.setOrigin(new StyledText(jsonPrice));

      JsonObject jsonDetails = jsonService.getJsonObject("details");
      service.setStopover(new StyledText(jsonDetails));

      JsonObject jsonTitle = jsonService.getJsonObject("title");
      service.setDestination(new StyledText(jsonTitle));

      if (jsonService.has("actions"))
        service.setItinerary(new WidgetActionList(jsonService.getJsonArray("actions")));

      // Both "action" and "link" set the ticket number; because "link" is read later, its value is
      // kept when a service has both.
      if (jsonService.has("action")) service.setTicketNumber(jsonService.getString("action"));

      if (jsonService.has("button")) {
        JsonObject jsonButton = jsonService.getJsonObject("button");
        ButtonConfig button = new ButtonConfig(jsonButton);
        service.setDiscount(button);
      }

      if (jsonService.has("stamp")) {
        JsonObject jsonStamp = jsonService.getJsonObject("stamp");
        Conditions c = parseStamp(jsonStamp);
        service.setTerms(c);
      }
      if (jsonService.has("manage"))
        service.setConfirmed(jsonService.getBoolean("manage"));
      if (jsonService.has("manage-type"))
        service.setNotes(jsonService.getString("manage-type"));
      if (jsonService.has("link"))
        service.setTicketNumber(jsonService.getString("link"));

      if (jsonService.has("dialog")) {
        JsonObject dialog = jsonService.getJsonObject("dialog");
        // Inside a dialog, text, yes and no are all required, so a partial dialog discards the
        // whole service.
        service.setSeat(dialog.getString("text"));
        service.setCabin(dialog.getString("yes"));
        service.setBaggageTag(dialog.getString("no"));
      }
      if (jsonService.has("action2"))
        service.setCode(jsonService.getString("action2"));
      if (jsonService.has("button2")) {
        JsonObject jsonButton2 = jsonService.getJsonObject("button2");
        ButtonConfig bc2 = new ButtonConfig(jsonButton2);
        service.setFare(bc2);
      }
      if (jsonService.has("dialog2")) {
        JsonObject jsonDialog2 = jsonService.getJsonObject("dialog2");
        service.setMealPreference(jsonDialog2.getString("text"));
        // This sets the same cabin field as the first dialog's yes, so when both dialogs are
        // present the dialog2 value is kept.
        service.setCabin(jsonDialog2.getString("yes"));
        service.setLounge(jsonDialog2.getString("no"));
      }
    } catch (JsonException e) {
      e.printStackTrace();
      service = null;
    }
    return service;
  }

  private Conditions parseStamp(JsonObject jsonStamp) {
    Conditions c;
    try {
      c = new Conditions();

      if (jsonStamp.has("line1")) {
        JsonObject line1 = jsonStamp.getJsonObject("line1");
        c.setPrimary(new StyledText(line1));
      }
      if (jsonStamp.has("line2")) {
        JsonObject line2 = jsonStamp.getJsonObject("line2");
        c.setSecondary(new StyledText(line2));
      }

      // type is required even though both lines are optional; without it the stamp becomes null
      // and the service is stored with null terms.
      c.setType(jsonStamp.getString("type"));

      if (jsonStamp.has("percentage")) {
        // The JSON double is narrowed to float, which keeps only about seven significant digits.
        float p = (float) jsonStamp.getDouble("percentage");
        c.setPercentage(p);
      }
    } catch (JsonException e) {
      e.printStackTrace();
      c = null;
    }
    return c;
  }

  private ServiceInfo parseSuspendInfo(JsonObject jsonSuspendInfo) {
    ServiceInfo si;
    try {
      si = new ServiceInfo();
      // The whole suspend object is passed to StyledText, not a nested key, so the title's text
      // keys sit beside type and action.
      si.setTitle(new StyledText(jsonSuspendInfo));

      si.setType(jsonSuspendInfo.getString("type"));
      si.setAction(jsonSuspendInfo.getString("action"));

      JsonObject dialog = jsonSuspendInfo.getJsonObject("dialog");
      si.setDialogText(dialog.getString("text"));
      si.setDialogYes(dialog.getString("yes"));
      si.setDialogNo(dialog.getString("no"));
    } catch (JsonException e) {
      e.printStackTrace();
      si = null;
    }
    return si;
  }

  @Override
  public void parse(JsonObject rootObject) {
    try {
      if (rootObject.has("specialtext")) {
        JsonObject specialText = rootObject.getJsonObject("specialtext");
        this.specialText = new ButtonConfig(specialText);
      }

      if (rootObject.has("special")) {
        JsonObject specialService = rootObject.getJsonObject("special");
        // If the special service fails to parse, specialService is set to null and the rest of the
        // page is still read.
        this.specialService = parseService(specialService);
      }

      // services is required: without it the outer catch is reached, the list stays null and the
      // suspend and reconnect blocks are skipped as well.
      JsonIntArray jsonServices = rootObject.getJsonArray("services");
      services = new ArrayList<>();
      for (int i = 0; i < jsonServices.length(); i++) {
        try {
          JsonObject jsonService = jsonServices.getJsonObject(i);
          FlightBooking service = parseService(jsonService);
          if (service != null)  services.add(service);
        } catch (JsonException e) {
            e.printStackTrace();
        }
      }

      if (rootObject.has("suspend")) {
        JsonObject jsonSuspendInfo = rootObject.getJsonObject("suspend");
        suspendInfo = parseSuspendInfo(jsonSuspendInfo);
      }

      if (rootObject.has("reconnect")) {
        JsonObject jsonReconnectInfo = rootObject.getJsonObject("reconnect");
        // Reconnect data has the same shape as suspend data, so it uses the same parser.
        reconnectInfo = parseSuspendInfo(jsonReconnectInfo);
      }
    } catch (JsonException e) {
      e.printStackTrace();
    }
  }

  public ServiceInfo getReconnectInfo() {
    return reconnectInfo;
  }

  public FlightBooking[] getServices() {
    FlightBooking[] arr = new FlightBooking[services.size()];
    services.toArray(arr);
    return arr;
  }

  public ServiceInfo getSuspendInfo() {
    return suspendInfo;
  }
}

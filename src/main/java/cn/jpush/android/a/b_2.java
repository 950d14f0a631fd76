/*
 * Reads the phone's current cell data from TelephonyManager and turns it into values and JSON for
 * callers. GSM values (serving cell id, area code, neighboring cells) are refreshed by j(), which
 * most public getters call first unless o is set. CDMA values (base station, system and network
 * ids, coordinates) are read by h(), b() or j(), and each such read also appends an a_2 object to
 * q. c() combines both paths: it builds per-cell objects from d(), then replaces them with the
 * CDMA object when e() reports CDMA data.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b_2
{
  /**
   * Filled once by the static block and read by index: z[0] and z[1] feed the constructor,
   * z[2]..z[7] are the keys written by c(), z[9] is passed to a_2.a(String), and z[8] and
   * z[10]..z[13] name the getters called by reflection.
   */
  private static final String[] z;
  private PhoneStateListener h;
  /**
   * True once j() has read CDMA ids, either from a CdmaCellLocation or by reflection; every j()
   * call first resets it to false.
   */
  private boolean d;
  /**
   * True when j() saw a GSM phone with a GsmCellLocation, even if the cell id it held was
   * rejected.
   */
  private boolean e;
  /**
   * Serving GSM cell id, kept only when positive and not 65535, otherwise 0.
   */
  private int c;
  /**
   * GSM location area code, set together with c and otherwise 0.
   */
  private int f;
  private TelephonyManager n;
  /**
   * CDMA base station id; l and m below hold the network and system ids from the same reads.
   */
  private int b;
  private int l;
  private int m;
  /**
   * MCC and MNC, parsed only from a five-character operator string.
   */
  private int j;
  private int k;
  /**
   * Set by h() and b() once the phone reports CDMA; while true the getters stop calling j() and
   * return the last stored values, and nothing in this class clears it.
   */
  boolean o;
  /**
   * d() pairs this with the serving cell id as its signal value; no method of this class assigns
   * it.
   */
  int a;
  /**
   * Latitude and longitude in degrees when read from a CdmaCellLocation, but raw getter values
   * when read by reflection in j().
   */
  private double g;
  private double i;
  /**
   * Each CDMA read appends one a_2 object and nothing here removes them, so the list grows with
   * every such call.
   */
  private ArrayList<a_2> q = new ArrayList<a_2>();
  private String p;

  public b_2(Context context)
  {
    // The listener and TelephonyManager are set only when cn.jpush.android.util.a_2.c accepts the
    // context and z[0]; otherwise h and n stay null.
    if (cn.jpush.android.util.a_2.c(context, z[0]))
    {
      this.h = new c_2(this);
      this.n = ((TelephonyManager)context.getSystemService(z[1]));
      // cell location and signal strength updates
      this.n.listen(this.h, 18);
    }
  }

  /**
   * Returns the string form of a new a_2 object for the CDMA base station. It returns null when
   * the phone type is not 2, when the location is not a CdmaCellLocation, or when any step throws,
   * for example the substring call on an operator string shorter than three characters.
   */
  private String h()
  {
    CellLocation cellLocation = this.n.getCellLocation();
    try
    {
      String operator = this.n.getNetworkOperator();
      int length = operator.length();
      // A five-character operator string splits into a three-digit MCC and a two-digit MNC, so
      // "31026" gives j=310 and k=26; other lengths leave j and k unchanged.
      if (length == 5)
      {
        this.j = Integer.parseInt(operator.substring(0, 3));
        this.k = Integer.parseInt(operator.substring(3, length));
      }
      // phone type 2 is CDMA
      if (this.n.getPhoneType() == 2)
      {
        this.o = true;
        if ((cellLocation instanceof CdmaCellLocation) && (cellLocation != null))
        {
          CdmaCellLocation location = (CdmaCellLocation)cellLocation;
          // base station coordinates are given in units of 0.25 seconds
          this.g = (location.getBaseStationLatitude() / 14400.0D);
          this.i = (location.getBaseStationLongitude() / 14400.0D);
          this.m = location.getSystemId();
          this.b = location.getBaseStationId();
          this.l = location.getNetworkId();
          new StringBuilder().append(this.m);
          x.d();
          new StringBuilder().append(this.b);
          x.d();
          new StringBuilder().append(this.l);
          x.d();
          a_2 record = new a_2();
          record.a(this.b);
          record.d(this.l);
          record.c(this.m);
          // The MCC is parsed again from the operator string instead of taken from j, so it is set
          // whenever the string has at least three characters, even if it is not five long.
          record.b(Integer.parseInt(operator.substring(0, 3)));
          record.a(z[9]);
          this.q.add(record);
          new StringBuilder().append(record.a());
          x.c();
          this.p = record.toString();
          return this.p;
        }
      }
    }
    catch (Exception exception)
    {
    }
    return null;
  }

  private int i()
  {
    // With o set, the last stored id is returned, which is 0 if j() never ran.
    if (!this.o)
      j();
    return this.c;
  }

  /**
   * Re-reads GSM and CDMA state into the fields. It first clears the GSM fields, both flags and
   * the operator codes, so a null location or an unmatched phone type leaves them at zero or
   * false. The CDMA ids and coordinates are not cleared and keep earlier values.
   */
  private void j()
  {
    this.e = false;
    this.d = false;
    this.c = 0;
    this.f = 0;
    this.j = 0;
    this.k = 0;
    CellLocation cellLocation = this.n.getCellLocation();
    if (cellLocation != null)
    {
      // phone type 1 is GSM
      if ((this.n.getPhoneType() == 1) && (cellLocation instanceof GsmCellLocation))
      {
        this.e = true;
        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
        int cid = gsmLocation.getCid();
        // A non-positive id or 65535 counts as no cell: c and f then stay 0 while e is still true.
        if ((cid > 0) && (cid != 65535))
        {
          this.c = cid;
          this.f = gsmLocation.getLac();
        }
      }
      try
      {
        String operator = this.n.getNetworkOperator();
        int length = operator.length();
        if (length == 5)
        {
          this.j = Integer.parseInt(operator.substring(0, 3));
          this.k = Integer.parseInt(operator.substring(3, length));
        }
        if (this.n.getPhoneType() == 2)
        {
          if (cellLocation instanceof CdmaCellLocation)
          {
            if (cellLocation != null)
            {
              CdmaCellLocation location = (CdmaCellLocation)cellLocation;
              this.g = (location.getBaseStationLatitude() / 14400.0D);
              this.i = (location.getBaseStationLongitude() / 14400.0D);
              this.m = location.getSystemId();
              this.b = location.getBaseStationId();
              this.l = location.getNetworkId();
              new StringBuilder().append(this.m);
              x.d();
              new StringBuilder().append(this.b);
              x.d();
              new StringBuilder().append(this.l);
              x.d();
              a_2 record = new a_2();
              record.a(this.b);
              record.d(this.l);
              record.c(this.m);
              // Unlike h(), this guards the MCC parse, so a short operator string leaves the a_2
              // MCC unset instead of ending the read.
              if ((operator != null) && (operator.length() >= 3))
                record.b(Integer.parseInt(operator.substring(0, 3)));
              record.a(z[9]);
              this.q.add(record);
              new StringBuilder().append(record.a());
              x.c();
              this.p = record.toString();
              this.d = true;
            }
          }
          else
          {
            // CDMA location of another class: read the same values through reflection
            Class locationClass = cellLocation.getClass();
            Class[] noParameters = new Class[0];
            // Each named getter must exist with no parameters and return an Integer; otherwise the
            // catch below ends the read with d still false.
            Method baseStationIdMethod = locationClass.getMethod(z[11], noParameters);
            Method systemIdMethod = locationClass.getMethod(z[13], noParameters);
            Method networkIdMethod = locationClass.getMethod(z[12], noParameters);
            Object[] noArguments = new Object[0];
            this.b = ((Integer)baseStationIdMethod.invoke(cellLocation, noArguments)).intValue();
            this.m = ((Integer)systemIdMethod.invoke(cellLocation, noArguments)).intValue();
            this.l = ((Integer)networkIdMethod.invoke(cellLocation, noArguments)).intValue();
            Method latitudeMethod = locationClass.getMethod(z[8], noParameters);
            Method longitudeMethod = locationClass.getMethod(z[10], noParameters);
            // These coordinates are stored as returned, without the division by 14400 applied to a
            // CdmaCellLocation.
            this.g = ((Integer)latitudeMethod.invoke(cellLocation, noArguments)).intValue();
            this.i = ((Integer)longitudeMethod.invoke(cellLocation, noArguments)).intValue();
            this.d = true;
          }
        }
      }
      catch (Exception exception)
      {
        // The failure is passed to x.j() and swallowed; fields assigned before it keep their new
        // values.
        x.j();
      }
    }
  }

  public final int a()
  {
    // CDMA base station id, refreshed through j() unless o is set.
    if (!this.o)
      j();
    return this.b;
  }

  /**
   * Same CDMA read as h(), also setting o and appending to q, but it returns the a_2 object's b()
   * array and leaves p unchanged; null on non-CDMA phones or on any exception.
   */
  public final JSONArray b()
  {
    CellLocation cellLocation = this.n.getCellLocation();
    try
    {
      String operator = this.n.getNetworkOperator();
      int length = operator.length();
      if (length == 5)
      {
        this.j = Integer.parseInt(operator.substring(0, 3));
        this.k = Integer.parseInt(operator.substring(3, length));
      }
      if (this.n.getPhoneType() == 2)
      {
        this.o = true;
        if ((cellLocation instanceof CdmaCellLocation) && (cellLocation != null))
        {
          CdmaCellLocation location = (CdmaCellLocation)cellLocation;
          this.g = (location.getBaseStationLatitude() / 14400.0D);
          this.i = (location.getBaseStationLongitude() / 14400.0D);
          this.m = location.getSystemId();
          this.b = location.getBaseStationId();
          this.l = location.getNetworkId();
          new StringBuilder().append(this.m);
          x.d();
          new StringBuilder().append(this.b);
          x.d();
          new StringBuilder().append(this.l);
          x.d();
          a_2 record = new a_2();
          record.a(this.b);
          record.d(this.l);
          record.c(this.m);
          record.b(Integer.parseInt(operator.substring(0, 3)));
          record.a(z[9]);
          this.q.add(record);
          return record.b();
        }
      }
    }
    catch (Exception exception)
    {
    }
    return null;
  }

  public final JSONArray c()
  {
    JSONArray result = new JSONArray();
    // d() re-reads the location through i(), and each guarded j() below reads it again, so lac,
    // mcc and mnc can come from different reads.
    int[] cells = d();
    if (!this.o)
      j();
    double lac = this.f;
    if (!this.o)
      j();
    int mcc = this.j;
    if (!this.o)
      j();
    int mnc = this.k;
    // d() returns an empty array when there is no serving cell and a single id when there are no
    // neighbors; both fall back to c with -60, so {0, -60} when no GSM cell was found.
    if ((cells == null) || (cells.length < 2))
      cells = new int[] { this.c, -60 };
    // Only indexes 0, 2 and 4 are used, so at most three cells are written: the serving cell and
    // two neighbors.
    for (int index = 0; (index < cells.length) && (index <= 4); index += 2)
    {
      int asu = cells[index + 1];
      // Values 0..31 become dBm as 2*asu - 113, e.g. 10 gives -93; anything else, including the
      // -60 fallback, becomes 0.
      int signal = (asu >= 0) && (asu <= 31) ? asu * 2 - 113 : 0;
      try
      {
        JSONObject cell = new JSONObject();
        cell.put(z[4], cells[index]);
        cell.put(z[7], lac);
        cell.put(z[3], mcc);
        cell.put(z[6], mnc);
        cell.put(z[2], signal);
        cell.put(z[5], 0);
        result.put(cell);
      }
      catch (Exception exception)
      {
        exception.getMessage();
        x.f();
      }
    }
    // With CDMA data, the GSM entries are dropped and the result is a one-element array holding
    // the object parsed from h(); a JSONException keeps the GSM array.
    if (e())
    {
      try
      {
        JSONObject cell = new JSONObject(h());
        result = new JSONArray().put(cell);
      }
      catch (JSONException exception)
      {
      }
    }
    return result;
  }

  /**
   * Returns the serving cell and valid neighbors as id and signal pairs. Example: serving id 1234
   * and three neighbors, one with cid 65535, fill a buffer of 8 and return 6 values.
   */
  public final int[] d()
  {
    if (i() == 0)
      return new int[0];
    List<NeighboringCellInfo> neighbors = this.n.getNeighboringCellInfo();
    if ((neighbors == null) || (neighbors.size() == 0))
      return new int[] { i() };
    // pairs of cell id and signal strength, the serving cell first
    int[] buffer = new int[neighbors.size() * 2 + 2];
    buffer[0] = i();
    buffer[1] = this.a;
    int count = 2;
    for (NeighboringCellInfo neighbor : neighbors)
    {
      int cid = neighbor.getCid();
      if ((cid <= 0) || (cid == 65535))
        continue;
      int next = count + 1;
      buffer[count] = cid;
      count = next + 1;
      buffer[next] = neighbor.getRssi();
    }
    // Trims the buffer to the pairs actually written.
    int[] cells = new int[count];
    System.arraycopy(buffer, 0, cells, 0, count);
    return cells;
  }

  public final boolean e()
  {
    // With o set, the flag is returned as it stood, without a new read.
    if (!this.o)
      j();
    return this.d;
  }

  public final boolean f()
  {
    // Reports whether the last j() saw a GSM location.
    if (!this.o)
      j();
    return this.e;
  }

  public final float g()
  {
    // Calls d() when there is a GSM location but no CDMA data and drops its result; the same
    // constant is returned on every path.
    if (!e() && f())
      d();
    return 1.0653532E09F;
  }

  // decodes the obfuscated string table
  static
  {
    // Fills the 14 slots in order: the default case (step -1) writes slot 0, case k writes slot
    // k+1 and moves on to the next literal, and case 12 writes slot 13 and publishes the array to
    // z.
    String[] decodedStrings = new String[14];
    int index = 0;
    String encoded = "";
    int step = -1;
    outer: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int skipDecode;
      if (length <= 1)
        skipDecode = 0;
      else
        skipDecode = 1;
      while (true)
      {
        if (skipDecode == 0)
        {
          int keyPos = pos;
          char[] buffer = chars;
          while (true)
          {
            char ch = buffer[pos];
            int key;
            // Each character is XORed with one of five fixed keys, chosen by its position modulo
            // 5.
            switch (keyPos % 5)
            {
            case 0:
              key = 85;
              break;
            case 1:
              key = 44;
              break;
            case 2:
              key = 63;
              break;
            case 3:
              key = 49;
              break;
            default:
              key = 33;
              break;
            }
            buffer[pos] = ((char)(key ^ ch));
            pos = keyPos + 1;
            // One character is handled per pass, then control returns to the end check,
            // alternating until pos reaches the length.
            if (length != 0)
              break;
            buffer = chars;
            keyPos = pos;
            pos = length;
          }
          skipDecode = 1;
          continue;
        }
        if (length <= pos)
        {
          String decoded = new String(chars).intern();
          switch (step)
          {
          case 0:
            decodedStrings[index] = decoded;
            index = 2;
            encoded = "";
            step = 1;
            continue outer;
          case 1:
            decodedStrings[index] = decoded;
            index = 3;
            encoded = "";
            step = 2;
            continue outer;
          case 2:
            decodedStrings[index] = decoded;
            index = 4;
            encoded = "";
            step = 3;
            continue outer;
          case 3:
            decodedStrings[index] = decoded;
            index = 5;
            encoded = "";
            step = 4;
            continue outer;
          case 4:
            decodedStrings[index] = decoded;
            index = 6;
            encoded = "";
            step = 5;
            continue outer;
          case 5:
            decodedStrings[index] = decoded;
            index = 7;
            encoded = "";
            step = 6;
            continue outer;
          case 6:
            decodedStrings[index] = decoded;
            index = 8;
            encoded = "";
            step = 7;
            continue outer;
          case 7:
            decodedStrings[index] = decoded;
            index = 9;
            encoded = "";
            step = 8;
            continue outer;
          case 8:
            decodedStrings[index] = decoded;
            index = 10;
            encoded = "";
            step = 9;
            continue outer;
          case 9:
            decodedStrings[index] = decoded;
            index = 11;
            encoded = "";
            step = 10;
            continue outer;
          case 10:
            decodedStrings[index] = decoded;
            index = 12;
            encoded = "";
            step = 11;
            continue outer;
          case 11:
            decodedStrings[index] = decoded;
            index = 13;
            encoded = "";
            step = 12;
            continue outer;
          case 12:
            decodedStrings[index] = decoded;
            z = decodedStrings;
            break outer;
          default:
            decodedStrings[index] = decoded;
            index = 1;
            encoded = "";
            step = 0;
            continue outer;
          }
        }
        skipDecode = 0;
      }
    }
  }
}

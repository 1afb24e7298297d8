/*
 * Converts GetCredentialRequest to and from the SafeParcel format. createFromParcel reads tagged
 * fields 1 to 4 (the credential option list, a bundle, a string and a result receiver) up to the
 * end of the object header, and c writes the same four fields under the same ids. The reader
 * matches fields only by id, so both sides must keep each id paired with the same type.
 */
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public final class a_2 implements Parcelable.Creator<GetCredentialRequest> {

  @Override
  @SuppressWarnings("unchecked")
  public GetCredentialRequest createFromParcel(Parcel in) {
    // Yields the end position of this object's payload, which is where the loop below stops.
    int size = SafeParcelReader.validateObjectHeader(in);

    ArrayList<CredentialOption> credentialOptions = null;
    Bundle data = null;
    String requestMetadata = null;
    ResultReceiver resultReceiver = null;

    // Fields may arrive in any order, and any field that is absent leaves its variable null.
    while (in.dataPosition() < size) {
      int header = SafeParcelReader.readHeader(in);
      int fieldId = SafeParcelReader.getFieldId(header);
      switch (fieldId) {
        case 1: {
          credentialOptions =
              SafeParcelReader.createTypedList(in, header, CredentialOption.CREATOR);
          break;
        }
        case 2: {
          data = SafeParcelReader.createBundle(in, header);
          break;
        }
        case 3: {
          requestMetadata = SafeParcelReader.createString(in, header);
          break;
        }
        case 4: {
          resultReceiver = SafeParcelReader.createParcelable(in, header, ResultReceiver.CREATOR);
          break;
        }
        // Unrecognized ids are skipped using their encoded length, so extra fields don't break
        // reading.
        default: {
          SafeParcelReader.skipUnknownField(in, header);
          break;
        }
      }
    }

    // Checks that reading stopped exactly at the declared end.
    SafeParcelReader.ensureAtEnd(in, size);
    return new GetCredentialRequest(credentialOptions, data, requestMetadata, resultReceiver);
  }

  @Override
  public GetCredentialRequest[] newArray(int size) {
    return new GetCredentialRequest[size];
  }


  /**
   * The header is written first and its length is filled in by finishObjectHeader; the false
   * arguments mean that null values are left out rather than written.
   */
  static void c(GetCredentialRequest value, Parcel out, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeTypedList(out, 1, value.getCredentialOptions(), false);
    SafeParcelWriter.writeBundle(out, 2, value.getData(), false);
    SafeParcelWriter.writeString(out, 3, value.getOrigin(), false);
    SafeParcelWriter.writeParcelable(out, 4, value.getResultReceiver(), flags, false);
    SafeParcelWriter.finishObjectHeader(out, start);
  }

}

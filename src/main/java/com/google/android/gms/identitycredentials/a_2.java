package com.google.android.gms.identitycredentials;

import parcel.ParcelWriter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import credential.RequestOption;

import java.util.ArrayList;

public final class a_2 implements Parcelable.Creator<GetCredentialRequest> {

  @Override
  @SuppressWarnings("unchecked")
  public GetCredentialRequest createFromParcel(Parcel in) {
    int size = SafeParcelReader.z(in);

    ArrayList<RequestOption> credentialOptions = null;
    Bundle data = null;
    String requestMetadata = null;
    ResultReceiver resultReceiver = null;

    while (in.dataPosition() < size) {
      int header = SafeParcelReader.q(in);
      int fieldId = SafeParcelReader.l(header);
      switch (fieldId) {
        case 1: {
          credentialOptions =
              SafeParcelReader.j(in, header, RequestOption.CREATOR);
          break;
        }
        case 2: {
          data = SafeParcelReader.a(in, header);
          break;
        }
        case 3: {
          requestMetadata = SafeParcelReader.f(in, header);
          break;
        }
        case 4: {
          resultReceiver = SafeParcelReader.e(in, header, ResultReceiver.CREATOR);
          break;
        }
        default: {
          SafeParcelReader.y(in, header);
          break;
        }
      }
    }

    SafeParcelReader.k(in, size);
    return new GetCredentialRequest(credentialOptions, data, requestMetadata, resultReceiver);
  }

  @Override
  public GetCredentialRequest[] newArray(int size) {
    return new GetCredentialRequest[size];
  }


  static void c(GetCredentialRequest value, Parcel out, int flags) {
    int start = ParcelWriter.beginObjectHeader(out);
    ParcelWriter.writeTypedList(out, 1, value.g(), false);
    ParcelWriter.writeBundle(out, 2, value.h(), false);
    ParcelWriter.writeString(out, 3, value.i(), false);
    ParcelWriter.writeParcelable(out, 4, value.j(), flags, false);
    ParcelWriter.finishObjectHeader(out, start);
  }

}

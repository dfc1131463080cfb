package app.ekyc.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telviren.idg.sdk.R;

import app.activity.BaseActivity;

/**
 * QR code page of the capture result (chip citizen cards with the QR step): the card's number,
 * name and birthday read by OCR, the QR text, and one check icon each for number, name and
 * birthday telling whether the QR code agrees with the card.
 */
public class DialogPresenter extends BaseFragment {
    public TextView idText;
    public TextView nameText;
    public TextView birthDayText;
    public TextView qrText;
    public ImageView firstCheckIcon;
    public ImageView secondCheckIcon;
    public ImageView thirdCheckIcon;
    public Gson gson = new Gson();

    public static DialogPresenter newInstance() {
        DialogPresenter fragment = new DialogPresenter();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ekyc_qr_result, container, false);
        idText = root.findViewById(R.id.tvQrId);
        nameText = root.findViewById(R.id.tvQrName);
        birthDayText = root.findViewById(R.id.tvQrBirthDay);
        qrText = root.findViewById(R.id.tvQrContent);
        firstCheckIcon = root.findViewById(R.id.imgQrIdCheck);
        secondCheckIcon = root.findViewById(R.id.imgQrNameCheck);
        thirdCheckIcon = root.findViewById(R.id.imgQrBirthDayCheck);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = getHostActivity();
        if (activity == null) return;
        if (activity.resultInfoFragment != null) {
            new IdentityCardInfoUpdater(this, activity.resultInfoFragment.resultJson).run();
        }
        String qr = activity.qrScanFragment != null ? activity.qrScanFragment.lastResult : "";
        qrText.setText(qr);
        // CCCD QR text: number|old number|name|birthday (ddMMyyyy)|gender|address|issue date
        String[] parts = qr == null ? new String[0] : qr.split("\\|");
        String qrId = parts.length > 0 ? parts[0] : "";
        String qrName = parts.length > 2 ? parts[2] : "";
        String qrBirth = parts.length > 3 ? parts[3] : "";
        new FirstCheckIconUpdater(this, same(qrId, idText.getText().toString())).run();
        new SecondCheckIconUpdater(this, same(qrName, nameText.getText().toString())).run();
        new ThirdCheckIconUpdater(this, same(qrBirth, birthDayText.getText().toString())).run();
    }

    private static boolean same(String qrValue, String cardValue) {
        String a = qrValue.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
        String b = cardValue.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
        return !a.isEmpty() && a.equals(b);
    }
}

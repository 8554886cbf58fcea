/*
 * Shows Wi-Fi P2P devices in a RecyclerView, one item_device row each with name, address and
 * status text. Each row stores its list position as the view's tag when bound. The click handler,
 * attached once per created view, reads that tag back and passes the position to the listener. The
 * device list is the caller's own list, held by reference.
 */
package com.alretix.filetransfer.ptph.adapter;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretix.filetransfer.FileTransferActivity;
import com.alretix.filetransfer.R$id;
import com.alretix.filetransfer.R$layout;

import java.util.List;

public class DeviceAdapter  extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Not copied, so changes the caller makes to this list appear after the adapter is notified.
     */
    private List<WifiP2pDevice> devices;
    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private OnDeviceClickListener listener;

    public DeviceAdapter(List<WifiP2pDevice> devices){
        this.devices = devices;
    }

    @Override
    public int getItemCount(){
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder,int position){
        holder.nameView.setText(devices.get(position).deviceName);
        holder.addressView.setText(devices.get(position).deviceAddress);
        // Turns the numeric WifiP2pDevice status into display text through
        // FileTransferActivity.getDeviceStatus.
        holder.detailsView.setText(FileTransferActivity.getDeviceStatus(devices.get(position).status));
        // Rebinding a recycled view overwrites the tag, so it always holds the position of the
        // device currently shown.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType){
        final View item = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_device,parent,false);
        // Created once per view and reused across rebinds, so it must read the position from the
        // tag at click time, not capture it.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if(listener != null){
                    // Unboxes the Integer tag set in onBindViewHolder.
                    listener.onItemClick((Integer)view.getTag());
                }
            }
        });
        return new DeviceViewHolder(item);
    }

    public void setListener(final OnDeviceClickListener listener){
        this.listener = listener;
    }

    public interface OnDeviceClickListener{
        public void onItemClick(final int position);
    }

    /**
     * Looks up the three text views once per row, so binding does not search the view tree again.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView addressView;
        private TextView detailsView;

        DeviceViewHolder(View itemView){
            super(itemView);
            nameView = itemView.findViewById(R$id.tv_deviceName);
            addressView = itemView.findViewById(R$id.tv_deviceAddress);
            detailsView = itemView.findViewById(R$id.tv_deviceDetails);
        }
    }
}

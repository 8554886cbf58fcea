/*
 * Shows a full-screen dialog listing the devices logged in to the account, built from a
 * LoginDeviceData passed in through the fragment arguments by newInstance. The "log in this
 * device" button starts disabled and is enabled once the user logs out one listed device through
 * UserRepository, which also removes that row. Pressing the button runs the callback given to
 * setLoginThisDeviceAction and then dismisses, so the callback must be set before the user can tap
 * it.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelLoginDeviceManagerDialogFragmentBinding
import com.veldarel.pdfreaderpro.net.data.user.LoginDevice
import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.screenui.user.UserRepository
import com.veldarel.pdfreaderpro.screenui.user.adapter.LoginDevicesAdapter
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoginDeviceManagerDialogFragment : BaseDialogFragment<LayoutLoginModelLoginDeviceManagerDialogFragmentBinding>(
    LayoutLoginModelLoginDeviceManagerDialogFragmentBinding::inflate
) {
    /**
     * Plain field, not stored in the arguments; when it is null the login button only dismisses.
     */
    private var loginThisDeviceAction: (() -> Unit)? = null
    private val userRepository = UserRepository()
    private val devicesAdapter = LoginDevicesAdapter()

    init {
        // Called in init so the frameless full-screen style is set before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.NavFullScreenDialog)
    }

    fun setLoginThisDeviceAction(action: (() -> Unit)?) {
        this.loginThisDeviceAction = action
    }

    private fun onDeviceItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at that position ends the handler without a network call.
        val item = adapter.getItem(position) as LoginDevice? ?: return
        when (view.id) {
            R.id.btnLogout -> {
                lifecycleScope.launch {
                    val deviceId = item.id ?: return@launch
                    // Only the first value emitted by the logout flow is used; false leaves the
                    // list and button unchanged.
                    val result = userRepository.logoutDevice(deviceId).first()
                    if (result) {
                        // A device slot was freed, so logging in on this device becomes possible
                        val currentIndex = devicesAdapter.items.indexOf(item)
                        if (currentIndex >= 0) devicesAdapter.removeAt(currentIndex)
                        binding?.btnLoginThisDevices?.isEnabled = true
                    }
                }
            }
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        dismiss()
    }

    private fun onBottomButtonClick(binding: LayoutLoginModelLoginDeviceManagerDialogFragmentBinding, view: View) {
        when (view) {
            binding.btnNotLogin -> dismiss()
            binding.btnLoginThisDevices -> {
                // The callback runs before dismiss, while the fragment is still attached.
                loginThisDeviceAction?.invoke()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the white background is applied here rather
        // than in onViewCreated.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.WHITE)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same key that newInstance writes; if the argument is missing or has another
        // type, the list stays empty and the login button keeps its layout state.
        val devicesData = arguments
            ?.getSerializable("devices_data") as? LoginDeviceData
        if (devicesData != null) {
            binding?.btnLoginThisDevices?.isEnabled = false
            // Picks the plural string for counts above one, e.g. 3, and the singular one for 1 or
            // less.
            if (devicesData.maxDeviceNum > 1) {
                binding?.footerText?.text = getString(R.string.you_can_log_in_devices_at_the_same_time, devicesData.maxDeviceNum)
            } else {
                binding?.footerText?.text = getString(R.string.you_can_log_in_devices_at_the_same_time_not_plural, devicesData.maxDeviceNum)
            }
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.adapter = devicesAdapter
            devicesAdapter.submitList(devicesData.deviceList)
            // Only taps on btnLogout inside a row reach onDeviceItemChildClick.
            devicesAdapter.addOnItemChildClickListener(R.id.btnLogout) { adapter, childView, position ->
                onDeviceItemChildClick(adapter, childView, position)
            }
        }

        binding?.let { binding ->
            binding.layoutToolbar.toolbar.apply {
                setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                title = getString(R.string.devices_logged_in)
                setNavigationIcon(R.drawable.ic_close_fill_transparent_24dp)
                setNavigationOnClickListener { onToolbarNavigationClick(it) }
            }

            context?.setClickListeners(
                {
                    onBottomButtonClick(binding, it)
                },
                binding.btnNotLogin,
                binding.btnLoginThisDevices
            )
        }
    }

    companion object {
        /**
         * Passes the data through the arguments Bundle so onViewCreated can read it under
         * "devices_data".
         */
        fun newInstance(loginDeviceData: LoginDeviceData): LoginDeviceManagerDialogFragment {
            val args = Bundle()
            args.putSerializable("devices_data", loginDeviceData)
            val fragment = LoginDeviceManagerDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
